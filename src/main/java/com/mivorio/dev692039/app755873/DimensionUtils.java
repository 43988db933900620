/*
 * Converts density-independent pixels to whole pixels using the display metrics, rounding to the
 * nearest; 2 dp at density 1.5 gives 3.
 */
package com.mivorio.dev692039.app755873;

import android.content.Context;
import android.util.TypedValue;

/* package */ final class DimensionUtils {
    static int toPixels(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
