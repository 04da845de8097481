/*
 * Callback that receives the index of the photo chosen to be opened.
 */
package com.IxriVia.rallycarracing.RallyCarsWallpaper;

public interface PhotoSelectionListener {
	void openPhoto(int index);
}
