/*
 * Contract for supplying an array of class names from a context.
 */
package com.mivorio.dev692039.app755873;

import android.content.Context;

public interface ClassNamesProvider {
    String[] getClassNamesArray(Context context);
}
