package com.IxriVia.rallycarracing.RallyCarsWallpaper;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

/**
 * The base of the app's screens. A screen names its layout and titles; initLayout puts them in
 * place and starts the ads where the screen shows any.
 */
public abstract class AndromoActivity extends AppCompatActivity {
	protected abstract boolean shouldShowAds();

	protected abstract boolean isAdSupported();

	public abstract String[] getContentClasses();

	protected abstract String getTitleText();

	protected abstract String getActivityTitle();

	protected abstract void setContentLayout();

	public void initAds() {
	}

	protected void initLayout() {
		setContentLayout();
		setTitle(getActivityTitle());
		if (shouldShowAds()) {
			initAds();
		}
	}

	public static class AdHelper {
		/**
		 * No ads are shown when the screen's ad network is "none".
		 */
		public boolean shouldShowAds(Activity activity, String network) {
			return !"none".equals(network);
		}
	}
}
