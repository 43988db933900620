/*
 * Asks WallpaperManager whether wallpaper setting is off. The supported check runs only from API
 * 23 and the allowed check only from API 24, so older devices always report it as available.
 */
package com.mivorio.dev692039.app755873;

import android.app.WallpaperManager;
import android.os.Build;

/* package */ final class WallpaperSupport {
    /**
     * True when the device cannot set a wallpaper, or this user may not.
     */
    static boolean isUnavailable() {
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !manager.isWallpaperSupported())
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !manager.isSetWallpaperAllowed());
    }
}
