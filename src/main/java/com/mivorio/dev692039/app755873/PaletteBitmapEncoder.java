/*
 * Glide encoder that writes a palette resource as a single zero byte followed by the wrapped
 * encoder's output, which is the form PaletteBitmapDecoder reads as a cached palette.
 */
package com.mivorio.dev692039.app755873;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteBitmapEncoder implements ResourceEncoder {
    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteBitmapEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(Resource<Palette> resource, OutputStream os) {
        boolean success = false;

        try {
            // Leading zero byte marks the data as a cached palette
            os.write(0);
            success = paletteEncoder.encode(resource, os);
        } catch (IOException ignored) {
        }

        // False when writing the marker throws or the wrapped encoder reports failure; a failure
        // after the marker leaves that byte in the stream.
        return success;
    }

    @Override
    public String getId() {
        return PaletteBitmapEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(Object source, OutputStream os) {
        return encodePalette((Resource<Palette>) source, os);
    }
}
