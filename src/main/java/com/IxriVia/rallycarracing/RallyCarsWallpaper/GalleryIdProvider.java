package com.IxriVia.rallycarracing.RallyCarsWallpaper;

import android.content.Context;

public final class GalleryIdProvider {
	/**
	 * The app holds one gallery, Gallery109537, so the first is always chosen.
	 */
	public static int getGalleryId(Context context) {
		return 0;
	}
}
