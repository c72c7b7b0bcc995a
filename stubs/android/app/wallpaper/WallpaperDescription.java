/*
 * Stand-in for SDK 36's WallpaperDescription, for the host only: Robolectric 4.18.1's
 * ShadowWallpaperManager names it in its method signatures, and android-all 35 lacks it, so every
 * use of WallpaperManager under Robolectric would fail with NoClassDefFoundError. Nothing calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
