/*
 * Runs the gallery screen as one test and reports it as text and as a PNG. It asserts nothing, so
 * it fails only when a step throws.
 */
package com.IxriVia.rallycarracing.RallyCarsWallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The start: does the launcher's part (creates, starts and resumes Gallery109537), lets the
 * thumbnails load, prints what the screen shows and saves it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Gallery109537 gallery = Robolectric.buildActivity(Gallery109537.class).setup().get();
		RecyclerView recycler = gallery.findViewById(R.id.recycler);
		// Polls on the last child the recycler has laid out, so cells beyond the screen are not
		// awaited.
		Gallery109537Test.idleUntil(() -> ((ImageView) recycler.getChildAt(recycler.getChildCount() - 1)
				.findViewById(R.id.thumbnail)).getDrawable() != null);
		System.out.println("Title: " + gallery.getSupportActionBar().getTitle());
		for (int i = 0; i < recycler.getChildCount(); i++) {
			ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
			// i indexes both the children and photoFiles, which lines up only while the first
			// child is position 0. The mask drops alpha, so 0xFF336699 prints as #336699.
			System.out.printf("Cell %d: %s, %dx%d at (%d,%d), colour #%06X%n", i,
					gallery.photoAdapter.photoFiles[i], thumbnail.getWidth(), thumbnail.getHeight(),
					recycler.getChildAt(i).getLeft(), recycler.getChildAt(i).getTop(),
					Gallery109537Test.colour(thumbnail.getDrawable()) & 0xFFFFFF);
		}
		View screen = gallery.getWindow().getDecorView();
		// The bitmap has the size of the whole window's decor view, at 4 bytes per pixel.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The target directory must already exist, or FileOutputStream throws
		// FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
	}
}
