package android.app.wallpaper;

/**
 * Host fix for the tests: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 type,
 * which android-all 15 lacks, so WallpaperManager cannot load without it. It is never used.
 */
public final class WallpaperDescription {
}
