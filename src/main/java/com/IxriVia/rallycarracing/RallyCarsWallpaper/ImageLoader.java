package com.IxriVia.rallycarracing.RallyCarsWallpaper;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Keeps the decoded asset images, up to an eighth of the heap, so that a view that is bound
 * again shows its image at once.
 */
public final class ImageLoader {
	private static ImageLoader instance;

	private final LruCache<String, BitmapDrawable> cache =
			new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String path, BitmapDrawable image) {
					return image.getBitmap().getByteCount();
				}
			};

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * Gives the cached image of the asset path, or starts the task that decodes it and gives null.
	 */
	public BitmapDrawable loadImage(String path, ImageLoadTask task) {
		BitmapDrawable image = cache.get(path);
		if (image == null) {
			task.execute();
		}
		return image;
	}

	void put(String path, BitmapDrawable image) {
		cache.put(path, image);
	}
}
