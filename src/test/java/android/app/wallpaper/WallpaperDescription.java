package android.app.wallpaper;

/**
 * Test class path only: Robolectric 4.18.1's wallpaper shadow names this Android 16 class in its
 * method signatures, and the SDK 35 runtime lacks it, so WallpaperManager could not load.
 */
public final class WallpaperDescription {
}
