package com.mivorio.dev692039.app755873;

public interface PaletteCallback {
    /**
     * Receives the palette once loading finishes; PaletteTarget skips a null callback.
     */
    void onPaletteReady(android.support.v7.d.b palette);
}
