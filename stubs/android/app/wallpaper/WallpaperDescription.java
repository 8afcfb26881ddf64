/*
 * Stand-in for a host class: Robolectric 4.18.1's wallpaper shadow names it and android-all 15
 * lacks it, so setting a wallpaper fails without it. Empty on purpose.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
