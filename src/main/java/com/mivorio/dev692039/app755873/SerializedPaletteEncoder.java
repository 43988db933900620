package com.mivorio.dev692039.app755873;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.f {
    public SerializedPaletteEncoder() {
    }

    private static boolean encodeSerialized(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream os) {
        // Returns true only when writing and flushing both succeed.
        boolean success = false;

        SerializedPalette data = new SerializedPalette(resource.a());

        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(data);
            // ObjectOutputStream buffers, so the flush is needed for the data to reach os. The
            // stream is left open for the caller.
            outputStream.flush();

            success = true;
        } catch (IOException ignored) {
        }

        return success;
    }

    @Override
    public String a() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean a(Object source, OutputStream os) {
        return encodeSerialized((com.bumptech.glide.load.b.l<android.support.v7.d.b>) source, os);
    }
}
