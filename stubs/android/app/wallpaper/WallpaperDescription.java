package android.app.wallpaper;

/** Stand-in: Robolectric's WallpaperManager shadow names this class; SDK 35 lacks it. */
public final class WallpaperDescription {
}
