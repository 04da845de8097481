package com.IxriVia.rallycarracing.RallyCarsWallpaper;

public final class WallpaperSupport {
	/**
	 * Setting a photo as wallpaper is one of this app's actions, so it is never disabled.
	 */
	public static boolean isDisabled() {
		return false;
	}
}
