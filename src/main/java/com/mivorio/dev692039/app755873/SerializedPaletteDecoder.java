package com.mivorio.dev692039.app755873;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Expects the stream positioned at the serialized object, after any marker byte.
 */
public class SerializedPaletteDecoder implements com.bumptech.glide.load.e {

    public SerializedPaletteDecoder() {
    }

    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> decodeSerialized(InputStream source) throws IOException {
        // Any failure, including a wrong object type or an unknown class, surfaces as an
        // IOException with the cause kept.
        try {
            ObjectInputStream inputStream = new ObjectInputStream(source);
            SerializedPalette data = (SerializedPalette) inputStream.readObject();
            return new c_2<>(data.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public String a() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }

    @Override
    public com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        return decodeSerialized((InputStream) source);
    }
}
