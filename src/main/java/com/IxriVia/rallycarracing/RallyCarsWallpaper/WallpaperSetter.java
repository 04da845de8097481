package com.IxriVia.rallycarracing.RallyCarsWallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class WallpaperSetter {
	/** WallpaperManager.setStream exists from Eclair on. */
	public static boolean canSetStream() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
	}

	/** The live wallpaper picker exists from Eclair MR1 on. */
	public static boolean hasLivePicker() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
	}

	public static void openLivePicker(Context context) {
		Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
