/*
 * Glide encoder that wraps a palette resource in SerializedPalette and writes it to the given
 * stream with Java object serialization. It returns true only when every write succeeds.
 */
package com.mivorio.dev692039.app755873;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements ResourceEncoder {
    public SerializedPaletteEncoder() {
    }

    private static boolean encodeSerialized(Resource<Palette> resource, OutputStream os) {
        boolean success = false;

        SerializedPalette data = new SerializedPalette(resource.get());

        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(data);
            // Flushing pushes the object stream's buffered data through to os; the stream is not
            // closed, so os stays open for its owner.
            outputStream.flush();

            success = true;
        } catch (IOException ignored) {
        }

        return success;
    }

    @Override
    public String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(Object source, OutputStream os) {
        return encodeSerialized((Resource<Palette>) source, os);
    }
}
