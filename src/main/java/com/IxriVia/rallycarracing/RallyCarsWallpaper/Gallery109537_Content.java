/*
 * Shows one gallery photo at full size. The index_position extra picks a file name from the photo
 * array. The image then comes from the shared ImageLoader cache at once, or later from an
 * ImageLoadTask that decodes it in the background.
 */
package com.IxriVia.rallycarracing.RallyCarsWallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows the photo at the index_position extra full size.
 */
public class Gallery109537_Content extends AppCompatActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_content);

		// With no extra, the first photo (index 0) is shown.
		int position = getIntent().getIntExtra("index_position", 0);
		String photoFile = "Gallery109537/gallery_687769_627311_109537/"
				+ getResources().getStringArray(R.array.Gallery109537_photo_files)[position];
		ImageView photo = findViewById(R.id.photo);
		// The tag must be set before loading, because the task sets the image only while the tag
		// still equals this path.
		photo.setTag(photoFile);
		BitmapDrawable cachedImage = ImageLoader.getInstance(this).loadImage(photoFile, new ImageLoadTask(photo, photoFile));
		if (cachedImage != null) {
			photo.setImageDrawable(cachedImage);
		}
	}
}
