/*
 * Builds eight palette Targets from lightness and saturation bounds. Odd filters take saturation
 * from 0.5 to 1 and aim at 1, while even ones take 0 to 0.5 and aim at 0.25. Each pair shares one
 * lightness band, and the bands overlap: 0 to 0.3, 0.25 to 0.55, 0.45 to 0.75 and 0.7 to 1.
 */
package com.mivorio.dev692039.app755873;

import android.support.v7.graphics.Target;

/**
 * The eight targets a photo's palette is built with: four lightness bands, each vibrant and muted.
 */
final class PaletteFilters {
    static final Target FILTER_1 = filter(0.0f, 0.15f, 0.3f, 0.5f, 1.0f, 1.0f);
    static final Target FILTER_2 = filter(0.0f, 0.15f, 0.3f, 0.0f, 0.25f, 0.5f);
    static final Target FILTER_3 = filter(0.25f, 0.4f, 0.55f, 0.5f, 1.0f, 1.0f);
    static final Target FILTER_4 = filter(0.25f, 0.4f, 0.55f, 0.0f, 0.25f, 0.5f);
    static final Target FILTER_5 = filter(0.45f, 0.6f, 0.75f, 0.5f, 1.0f, 1.0f);
    static final Target FILTER_6 = filter(0.45f, 0.6f, 0.75f, 0.0f, 0.25f, 0.5f);
    static final Target FILTER_7 = filter(0.7f, 0.85f, 1.0f, 0.5f, 1.0f, 1.0f);
    static final Target FILTER_8 = filter(0.7f, 0.85f, 1.0f, 0.0f, 0.25f, 0.5f);

    /**
     * Sets only the three lightness and three saturation values; every other Target setting keeps
     * the builder's default.
     */
    private static Target filter(float minLightness, float targetLightness, float maxLightness,
                                 float minSaturation, float targetSaturation, float maxSaturation) {
        return new Target.Builder()
                .setMinimumLightness(minLightness)
                .setTargetLightness(targetLightness)
                .setMaximumLightness(maxLightness)
                .setMinimumSaturation(minSaturation)
                .setTargetSaturation(targetSaturation)
                .setMaximumSaturation(maxSaturation)
                .build();
    }
}
