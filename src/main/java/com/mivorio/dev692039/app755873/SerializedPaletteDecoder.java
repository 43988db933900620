/*
 * Glide decoder that reads one serialized SerializedPalette object from the stream and returns the
 * palette rebuilt from it; width and height are ignored.
 */
package com.mivorio.dev692039.app755873;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements ResourceDecoder {

    public SerializedPaletteDecoder() {
    }

    private static Resource<Palette> decodeSerialized(InputStream source) throws IOException {
        try {
            ObjectInputStream inputStream = new ObjectInputStream(source);
            SerializedPalette data = (SerializedPalette) inputStream.readObject();
            return new SimpleResource<>(data.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }

    @Override
    public Resource decode(Object source, int width, int height) throws IOException {
        return decodeSerialized((InputStream) source);
    }
}
