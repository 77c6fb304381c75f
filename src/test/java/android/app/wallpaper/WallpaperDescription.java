package android.app.wallpaper;

/**
 * Robolectric 4.18's ShadowWallpaperManager names this API 36 type in its methods, which android-all
 * 15 lacks, so WallpaperManager can't load under SDK 35 without it. Only its name is needed.
 */
public final class WallpaperDescription {
}
