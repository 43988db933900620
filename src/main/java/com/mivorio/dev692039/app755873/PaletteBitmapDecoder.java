/*
 * Glide decoder that turns a stream into a Palette, reading either a cached palette or raw image
 * data. A first byte of zero sends the rest of the stream to the palette decoder. Any other first
 * byte, including end of stream, sends the whole stream to the bitmap decoder, and a palette is
 * then built from the bitmap with the eight PaletteFilters targets. The zero byte matches the one
 * PaletteBitmapEncoder writes ahead of an encoded palette.
 */
package com.mivorio.dev692039.app755873;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteBitmapDecoder implements ResourceDecoder {

    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
            ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodePalette(InputStream source, int width, int height) throws IOException {
        // Peeking at one byte needs mark and reset, so a stream without them is first wrapped in a
        // buffer.
        if (!source.markSupported())
            source = new BufferedInputStream(source);

        if (!source.markSupported())
            throw new IllegalArgumentException("Cannot peek");

        // A leading zero byte marks a cached palette; anything else is raw image data.
        source.mark(1);
        int magic = source.read();
        // Rewinds to the marked byte, so the bitmap path still sees the image from its first byte.
        source.reset();

        if (magic == 0) {
            // The marker is consumed here so the palette decoder starts right after it.
            if (source.read() != 0)
                throw new IOException("Cannot read palette magic.");

            return paletteDecoder.decode(source, width, height);
        }

        Resource<Bitmap> resource = bitmapDecoder.decode(source, width, height);

        try {
            Palette palette = new Palette.Builder(resource.get())
                    .clearTargets()
                    .addTarget(PaletteFilters.FILTER_1)
                    .addTarget(PaletteFilters.FILTER_2)
                    .addTarget(PaletteFilters.FILTER_3)
                    .addTarget(PaletteFilters.FILTER_4)
                    .addTarget(PaletteFilters.FILTER_5)
                    .addTarget(PaletteFilters.FILTER_6)
                    .addTarget(PaletteFilters.FILTER_7)
                    .addTarget(PaletteFilters.FILTER_8).generate();

            // When no swatch is found, the same targets are tried again with the builder's filters
            // cleared, so colors those filters would reject can still form swatches.
            if (palette.getSwatches().isEmpty()) {
                Palette.Builder builder = new Palette.Builder(resource.get())
                        .clearTargets()
                        .addTarget(PaletteFilters.FILTER_1)
                        .addTarget(PaletteFilters.FILTER_2)
                        .addTarget(PaletteFilters.FILTER_3)
                        .addTarget(PaletteFilters.FILTER_4)
                        .addTarget(PaletteFilters.FILTER_5)
                        .addTarget(PaletteFilters.FILTER_6)
                        .addTarget(PaletteFilters.FILTER_7)
                        .addTarget(PaletteFilters.FILTER_8);
                builder.clearFilters();
                palette = builder.generate();
            }

            return new SimpleResource<>(palette);
        } finally {
            // The bitmap is only needed to build the palette, so it is recycled whether generation
            // succeeds or throws.
            resource.recycle();
        }
    }

    @Override
    public String getId() {
        return PaletteBitmapDecoder.class.getSimpleName();
    }

    @Override
    public Resource decode(Object source, int width, int height) throws IOException {
        return decodePalette((InputStream) source, width, height);
    }
}
