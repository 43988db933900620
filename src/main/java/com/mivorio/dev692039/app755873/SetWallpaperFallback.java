package com.mivorio.dev692039.app755873;

import android.app.Activity;
import android.content.Intent;

/**
 * The platform's own wallpaper picker, for when no app takes a photo to set.
 */
/* package */ final class SetWallpaperFallback {
    static boolean isAvailable() {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    static void launch(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
