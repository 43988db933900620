/*
 * Makes a Palette storable with Java serialization by writing its swatches and a text key for each
 * target, then regenerating the palette from those swatches on read. Targets are matched back
 * through a static table built from the six standard Target constants and the eight PaletteFilters
 * targets. The table is keyed by each target's numeric settings, not by object identity. A target
 * whose key is not in the table is dropped on read, so the rebuilt palette keeps only targets the
 * table knows.
 */
package com.mivorio.dev692039.app755873;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializedPalette implements Serializable {
    /**
     * Maps keyOf strings to targets; if two targets gave the same key, the one put later would
     * win.
     */
    private static final Map<String, Target> paletteKeys = new HashMap<>();

    static {
        paletteKeys.put(SerializedPalette.keyOf(Target.VIBRANT), Target.VIBRANT);
        paletteKeys.put(SerializedPalette.keyOf(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        paletteKeys.put(SerializedPalette.keyOf(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        paletteKeys.put(SerializedPalette.keyOf(Target.MUTED), Target.MUTED);
        paletteKeys.put(SerializedPalette.keyOf(Target.DARK_MUTED), Target.DARK_MUTED);
        paletteKeys.put(SerializedPalette.keyOf(Target.LIGHT_MUTED), Target.LIGHT_MUTED);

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
    private static String keyOf(Target target) {
        // The key joins ten parts with underscores: true or false for exclusivity, then the nine
        // weights and lightness and saturation bounds. Targets with equal settings therefore share
        // a key.
        StringBuilder builder = new StringBuilder();
        builder.append(target.isExclusive());
        builder.append("_").append(target.getPopulationWeight());
        builder.append("_").append(target.getLightnessWeight());
        builder.append("_").append(target.getMinimumLightness());
        builder.append("_").append(target.getTargetLightness());
        builder.append("_").append(target.getMaximumLightness());
        builder.append("_").append(target.getSaturationWeight());
        builder.append("_").append(target.getMinimumSaturation());
        builder.append("_").append(target.getTargetSaturation());
        builder.append("_").append(target.getMaximumSaturation());

        return builder.toString();
    }

    /**
     * Transient, so default serialization skips it; writeObject and readObject carry its contents
     * instead.
     */
    transient Palette palette;

    public SerializedPalette(Palette palette) {
        this.palette = palette;
    }

    /**
     * Palette is not Serializable: its swatches (rgb, population) and the key of each of its
     * targets are written instead.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        // Each list is preceded by its count so readObject knows how many entries follow; both
        // methods must keep the same order of writes and reads.
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(keyOf(target));
        }
    }

    /**
     * Rebuilds the palette from the written swatches, with the targets whose keys are known.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        int swatchCount = in.readInt();
        List<Palette.Swatch> swatches = new ArrayList<>(swatchCount);
        for (int i = 0; i < swatchCount; i++) {
            // Java evaluates arguments left to right, so the first int read becomes the rgb and
            // the second the population, matching the write order.
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        // clearTargets removes the builder's default targets so only the targets read below take
        // part.
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        int targetCount = in.readInt();
        for (int i = 0; i < targetCount; i++) {
            Target target = paletteKeys.get(in.readUTF());
            if (target != null) {
                builder.addTarget(target);
            }
        }
        // generate picks a swatch for each target again from the saved swatches, so the matches
        // are recomputed rather than stored.
        palette = builder.generate();
    }

}
