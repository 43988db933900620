/*
 * Tints a menu item's icon with one color, and does nothing for a null item or an item without an
 * icon.
 */
package com.mivorio.dev692039.app755873;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {
    public static void tintMenuItem(MenuItem item, int color) {
        if (item != null) {
            Drawable icon = item.getIcon();
            if (icon != null) {
                Drawable wrapDrawable = DrawableCompat.wrap(icon);
                // mutate stops the tint from reaching other drawables that share this icon's
                // state.
                DrawableCompat.setTint(wrapDrawable.mutate(), color);

                item.setIcon(wrapDrawable);
            }
        }
    }
}
