package android.app.wallpaper

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in one method's
 * signature, and the SDK 35 android-all jar lacks it, so the shadow cannot load. This empty class
 * (test class path only) lets it load; nothing calls it on SDK 35.
 */
class WallpaperDescription
