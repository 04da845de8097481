package com.IxriVia.rallycarracing.RallyCarsWallpaper;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset image off the main thread and caches it. The view gets it only while its tag
 * still names that asset path, since a recycled view may have been bound to another one since.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
	private final ImageView view;
	private final String path;
	private final Resources resources;

	public ImageLoadTask(ImageView view, String path) {
		this.view = view;
		this.path = path;
		resources = view.getResources();
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		try (InputStream is = resources.getAssets().open(path)) {
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable image) {
		if (image == null) {
			return;
		}
		ImageLoader.getInstance(view.getContext()).put(path, image);
		if (path.equals(view.getTag())) {
			view.setImageDrawable(image);
		}
	}
}
