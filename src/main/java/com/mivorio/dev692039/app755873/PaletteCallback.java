/*
 * Receives a Palette once it is ready, as PaletteTarget delivers it.
 */
package com.mivorio.dev692039.app755873;

import android.support.v7.graphics.Palette;

public interface PaletteCallback {
    void onPaletteReady(Palette palette);
}
