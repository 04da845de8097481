/*
 * A stand-in for the ad network's banner loader: no ad network is reached here. It only keeps the
 * slot that it was handed, and the slot stays empty.
 */
package com.IxriVia.rallycarracing.RallyCarsWallpaper;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdManager {
	static LinearLayout lastBannerSlot;

	public static void loadBanner(Activity activity, LinearLayout bannerSlot) {
		lastBannerSlot = bannerSlot;
	}
}
