package com.mivorio.dev692039.app755873;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes either a cached palette or raw image data, choosing by the first byte of the stream.
 */
public class PaletteBitmapDecoder implements com.bumptech.glide.load.e {

    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
            com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream source, int width, int height) throws IOException {
        // Peeking at the first byte needs mark/reset, so streams without it are wrapped in a
        // BufferedInputStream.
        if (!source.markSupported())
            source = new BufferedInputStream(source);

        if (!source.markSupported())
            throw new IllegalArgumentException("Cannot peek");

        // A leading zero byte marks a cached palette; anything else is raw image data.
        source.mark(1);
        int magic = source.read();
        // Reset puts the byte back, so the image decoder sees the whole stream.
        source.reset();

        // An empty stream reads -1 and takes the image path.
        if (magic == 0) {
            // Consumes the marker byte that PaletteBitmapEncoder wrote, so paletteDecoder starts
            // at the serialized data.
            if (source.read() != 0)
                throw new IOException("Cannot read palette magic.");

            return paletteDecoder.a(source, width, height);
        }

        com.bumptech.glide.load.b.l<Bitmap> resource = bitmapDecoder.a(source, width, height);

        try {
            android.support.v7.d.b palette = new android.support.v7.d.b.a(resource.a())
                    .a()
                    .a(PaletteFilters.FILTER_1)
                    .a(PaletteFilters.FILTER_2)
                    .a(PaletteFilters.FILTER_3)
                    .a(PaletteFilters.FILTER_4)
                    .a(PaletteFilters.FILTER_5)
                    .a(PaletteFilters.FILTER_6)
                    .a(PaletteFilters.FILTER_7)
                    .a(PaletteFilters.FILTER_8).b();

            if (Collections.unmodifiableList(palette.a).isEmpty()) {
                android.support.v7.d.b.a builder = new android.support.v7.d.b.a(resource.a())
                        .a()
                        .a(PaletteFilters.FILTER_1)
                        .a(PaletteFilters.FILTER_2)
                        .a(PaletteFilters.FILTER_3)
                        .a(PaletteFilters.FILTER_4)
                        .a(PaletteFilters.FILTER_5)
                        .a(PaletteFilters.FILTER_6)
                        .a(PaletteFilters.FILTER_7)
                        .a(PaletteFilters.FILTER_8);
                builder.a.clear();
                palette = builder.b();
            }

            return new c_2<>(palette);
        } finally {
            // Releases the decoded bitmap even when building the palette throws. Only the palette
            // is returned.
            resource.c();
        }
    }

    @Override
    public String a() {
        // The identifier is the simple class name, so renaming the class changes it.
        return PaletteBitmapDecoder.class.getSimpleName();
    }

    @Override
    public com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        return decodePalette((InputStream) source, width, height);
    }
}
