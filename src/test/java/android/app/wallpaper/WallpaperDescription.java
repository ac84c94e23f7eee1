// Empty: Robolectric's ShadowWallpaperManager names this SDK 36 class.
package android.app.wallpaper;

/**
 * Declares no members; only the class name itself must be loadable.
 */
public class WallpaperDescription {
}
