/*
 * Starts the given intent from the given activity and adds nothing around the call.
 */
package com.IxriVia.rallycarracing.RallyCarsWallpaper;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
	public static void launchActivity(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
