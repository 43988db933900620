package com.mivorio.dev692039.app755873;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable holder for a palette, so it can be written with ObjectOutputStream.
 */
final class SerializedPalette implements Serializable {
    private static final Map<String, android.support.v7.d.c> paletteKeys = new HashMap<>();

    static {
        // Filled once at class load. If two entries produce the same key, only the last one put is
        // kept.
        paletteKeys.put(SerializedPalette.keyOf(android.support.v7.d.c.b), android.support.v7.d.c.b);
        paletteKeys.put(SerializedPalette.keyOf(android.support.v7.d.c.a), android.support.v7.d.c.a);
        paletteKeys.put(SerializedPalette.keyOf(android.support.v7.d.c.c), android.support.v7.d.c.c);
        paletteKeys.put(SerializedPalette.keyOf(android.support.v7.d.c.e), android.support.v7.d.c.e);
        paletteKeys.put(SerializedPalette.keyOf(android.support.v7.d.c.f), android.support.v7.d.c.f);
        paletteKeys.put(SerializedPalette.keyOf(android.support.v7.d.c.d), android.support.v7.d.c.d);

        paletteKeys.put(SerializedPalette.keyOf(PaletteFilters.FILTER_1), PaletteFilters.FILTER_1);
        paletteKeys.put(SerializedPalette.keyOf(PaletteFilters.FILTER_2), PaletteFilters.FILTER_2);
        paletteKeys.put(SerializedPalette.keyOf(PaletteFilters.FILTER_3), PaletteFilters.FILTER_3);
        paletteKeys.put(SerializedPalette.keyOf(PaletteFilters.FILTER_4), PaletteFilters.FILTER_4);
        paletteKeys.put(SerializedPalette.keyOf(PaletteFilters.FILTER_5), PaletteFilters.FILTER_5);
        paletteKeys.put(SerializedPalette.keyOf(PaletteFilters.FILTER_6), PaletteFilters.FILTER_6);
        paletteKeys.put(SerializedPalette.keyOf(PaletteFilters.FILTER_7), PaletteFilters.FILTER_7);
        paletteKeys.put(SerializedPalette.keyOf(PaletteFilters.FILTER_8), PaletteFilters.FILTER_8);
    }

    @SuppressWarnings({"MismatchedReadAndWriteOfArray", "UnusedDeclaration"})
    private static String keyOf(android.support.v7.d.c swatch) {
        StringBuilder builder = new StringBuilder();
        builder.append(swatch.j);
        builder.append("_").append(swatch.i[2]);
        builder.append("_").append(swatch.i[1]);
        builder.append("_").append(swatch.h[0]);
        builder.append("_").append(swatch.h[1]);
        builder.append("_").append(swatch.h[2]);
        builder.append("_").append(swatch.i[0]);
        builder.append("_").append(swatch.g[0]);
        builder.append("_").append(swatch.g[1]);
        builder.append("_").append(swatch.g[2]);

        return builder.toString();
    }

    android.support.v7.d.b palette;

    public SerializedPalette(android.support.v7.d.b palette) {
        this.palette = palette;
    }

}
