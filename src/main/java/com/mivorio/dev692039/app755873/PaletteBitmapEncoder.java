package com.mivorio.dev692039.app755873;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteBitmapEncoder implements com.bumptech.glide.load.f {
    private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

    public PaletteBitmapEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    /**
     * Both the marker byte and the palette go to os. Any IOException yields false.
     */
    private boolean encodePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream os) {
        boolean success = false;

        try {
            // Leading zero byte marks the data as a cached palette
            os.write(0);
            // Must follow the zero byte, matching the order in which PaletteBitmapDecoder reads.
            success = paletteEncoder.a(resource, os);
        } catch (IOException ignored) {
        }

        return success;
    }

    @Override
    public String a() {
        return PaletteBitmapEncoder.class.getSimpleName();
    }

    @Override
    public boolean a(Object source, OutputStream os) {
        return encodePalette((com.bumptech.glide.load.b.l<android.support.v7.d.b>) source, os);
    }
}
