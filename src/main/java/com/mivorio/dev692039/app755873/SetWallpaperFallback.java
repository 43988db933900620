/*
 * Checks whether any activity answers ACTION_SET_WALLPAPER, using the application's package
 * manager so that no activity is needed, and starts that intent from the given activity.
 */
package com.mivorio.dev692039.app755873;

import android.app.Activity;
import android.content.Intent;

/**
 * The platform's own wallpaper picker, for when no app takes a photo to set. It is started as it
 * is: the callers get here because no chooser could be started.
 */
/* package */ final class SetWallpaperFallback {
    /**
     * Relies on MivorioApplication.onCreate having run, since it reads the static instance.
     */
    static boolean isAvailable() {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    static void launch(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
