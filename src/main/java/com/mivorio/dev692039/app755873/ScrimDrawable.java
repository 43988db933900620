/*
 * Builds a rectangle drawable once and returns that same instance to every caller. It is painted
 * with a black vertical gradient that is transparent at the top and darkest at the bottom. The
 * twelve gradient stops are computed from one base color. The shader is made again whenever the
 * drawable is resized, so the gradient fits any bounds.
 */
package com.mivorio.dev692039.app755873;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class ScrimDrawable {
    /**
     * Holds up to 10 entries, but only one fixed key is ever used, so one drawable is built and
     * then shared.
     */
    private static final LruCache<Integer, Drawable> cache = new LruCache<>(10);

    public static Drawable getScrimDrawable() {
        // A fixed key, so the first call builds the drawable and every later call finds it.
        int cacheKey = 0xa50001c4;

        Drawable drawable = cache.get(cacheKey);
        if (drawable == null) {
            final int steps = 12;
            final float startX = 0f;
            final float startY = 0f;
            final float endX = 0f;
            final float endY = 1f;

            // At least two stops, which keeps stepCount - 1 from being zero.
            int stepCount = Math.max(steps, 2);

            PaintDrawable shape = new PaintDrawable();
            drawable = shape;

            shape.setShape(new RectShape());
            final int[] colors = new int[stepCount];
            // The base alpha is 0xe5, 229 of 255; the rgb stays black at every stop, and only the
            // alpha changes.
            int baseColor = 0xe5000000;
            int r = Color.red(baseColor);
            int g = Color.green(baseColor);
            int b = Color.blue(baseColor);
            int a = Color.alpha(baseColor);

            // Vertical gradient whose alpha grows with the cube of the position
            for (int i = 0; i < stepCount; i++) {
                float percentage = i * 1.0f / (stepCount - 1);
                float percentage3 = (float)Math.pow(percentage, 3);

                float desiredAlpha = Math.max(0, Math.min(1, percentage3));

                // With 12 steps, stop 6 gets (6/11)^3, about 0.16 of the base alpha. Stop 0 is
                // transparent and stop 11 is full.
                int currentAlpha = (int)(desiredAlpha * a);

                colors[i] = Color.argb(currentAlpha, r, g, b);
            }
            shape.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    // Spans top to bottom at any size. CLAMP holds the end colors beyond the
                    // gradient.
                    return new LinearGradient(width * startX, height * startY, width * endX, height * endY,
                            colors, null, Shader.TileMode.CLAMP);
                }
            });
            // Stored under the fixed key, so later calls return this same object.
            cache.put(cacheKey, drawable);
        }

        return drawable;
    }
}
