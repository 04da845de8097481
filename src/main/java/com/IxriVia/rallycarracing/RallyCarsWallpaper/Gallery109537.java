/*
 * Shows the bundled asset photos as a grid of thumbnails and lets the user open one, set it as
 * wallpaper, or share it. onCreate sizes the columns from the display and fills the RecyclerView
 * through PhotoAdapter, whose ThumbnailHolder sends taps to openPhoto and builds a context menu.
 * Each menu item's id is the adapter position and its group id picks the action, which
 * onContextItemSelected dispatches. The wallpaper action first checks storage write permission,
 * keeping the position in pendingPosition so onRequestPermissionsResult can resume it.
 * setAsWallpaper either streams the asset straight to WallpaperManager or copies it to the public
 * Pictures folder and offers a "set as" chooser; wallpaperPending links the direct route to
 * WallpaperChangedReceiver's success toast.
 */
package com.IxriVia.rallycarracing.RallyCarsWallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery109537 extends AndromoActivity implements PhotoSelectionListener {
	/**
	 * Static so the static nested ThumbnailHolder can read them when deciding which context menu
	 * entries to offer; wallpaperEnabled is computed once, when the class loads.
	 */
	private static boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
	private static boolean shareEnabled = true;
	
	/**
	 * Passed as the request code from the rationale dialog; it is set to 2 so the result lands in
	 * case 2 of onRequestPermissionsResult.
	 */
	int permissionRequestCode;
	
	/**
	 * -1 means no gallery id yet, and onCreate asks GalleryIdProvider only in that case.
	 */
	int selectedIndex = -1;
	private int lastIndex = -1;
	/**
	 * Set just before a direct WallpaperManager.setStream call and cleared if that fails, so
	 * WallpaperChangedReceiver toasts only for changes this activity started.
	 */
	private boolean wallpaperPending = false;
	
	PhotoAdapter photoAdapter;
	private int columnWidth = 0;
	private int columnCount = 0;
	/**
	 * 0 selects a vertical list, 1 a grid with spacing decoration; any other value falls back to
	 * the list.
	 */
	private int layoutType = 1;
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView photoRecycler;
	
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
	
	/**
	 * Holds the photo position across the asynchronous permission request so the wallpaper can be
	 * set once access is granted.
	 */
	private int pendingPosition;
	
	private static AndromoActivity.AdHelper adMobHelper = new AndromoActivity.AdHelper();
	
	@Override
	protected final boolean shouldShowAds() {
		return adMobHelper.shouldShowAds(this, "none");
	}
	
	@Override
	protected final boolean isAdSupported() {
		return false;
	}
	
	@Override
	public final void initAds() {
		super.initAds();
		// Loads the banner into contentAdLayout after the base class has run its own ad setup.
		AdManager.loadBanner(this, findViewById(R.id.contentAdLayout));
	}
	
	@Override
	public final String[] getContentClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected final String getTitleText() {
		return "Photo Index";
	}
	
	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery109537_activity_title);
	}
	
	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}
	
	private Uri copyAssetToPictures(int position, boolean wallpaper) {
		
		Uri imageUri = null;
		File wallpaperDir = null;
		File outputFile = null;
		
		String photoPath = getPhotoPath(position);
		
		if(!"".equals(photoPath))
		{				
			imageUri = Uri.parse(photoPath);
			
			if(imageUri != null)
			{					
				String fileName;
				String extensionWithDot; 
	
				fileName = imageUri.getLastPathSegment();
				int extensionStart = fileName.lastIndexOf(".");
				// The extension keeps its dot, e.g. "car_01.jpg" gives ".jpg".
				extensionWithDot = fileName.substring(extensionStart);
				
				// Wallpaper copies are renamed "wallpaper" but keep the asset's extension, so
				// repeated use yields wallpaper.jpg, wallpaper1.jpg and so on; other copies keep
				// the asset's own name.
				if (wallpaper)
				{
					if(fileName != null && "".equals(fileName) ==false)
					{
						int extStart = fileName.lastIndexOf(".");
						extensionWithDot = fileName.substring(extStart);
						fileName = "wallpaper";
					}
					else
					{
						fileName = "wallpaper";
						extensionWithDot = ".jpg";
					}
						
				}
				else
				{
					if(fileName == null || "".equals(fileName))
					{
						fileName = "image";
						extensionWithDot = ".jpg";							
					}
				}
	
				// From Froyo on, the public Pictures directory comes from the platform API; older
				// builds assemble the same location by hand from the storage root.
				if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
				{
					File picsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					wallpaperDir = new File(picsDirectory, File.separator + "Rally Cars Wallpaper");
				}
				else
				{
					wallpaperDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Rally Cars Wallpaper");
				}
				
				if (wallpaperDir.exists() == false)
				{
					// Creates the folder and any missing parents the first time a photo is saved.
					wallpaperDir.mkdirs();
				}
				
				// Pick a free file name in the pictures folder
				String wallpaperDirPath = wallpaperDir.getAbsolutePath();
							
				String absoluteFilePath = null;
				if(wallpaperDirPath != null)
				{
					absoluteFilePath = uniqueFilePath(wallpaperDirPath, fileName, extensionWithDot);
				}
				
				if (absoluteFilePath != null)
				{
					imageUri = Uri.parse(absoluteFilePath);
					if(imageUri != null)
					{
						outputFile = new File(imageUri.getPath());				
					}
				}
				else
				{
					imageUri = null;
				}
				
				if (outputFile != null)
				{
					try 
					{
						copyAssetToFile(getResources().getAssets().openFd(photoPath), outputFile);
						
						// Asks the media scanner to index the new file; setAsWallpaper then looks
						// it up in MediaStore and inserts a row itself if none is found yet.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
					}
					catch (IOException e) 
					{
						e.printStackTrace();
						outputFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		
		return imageUri;
	}
	
	private static String uniqueFilePath(String basePath, String fileName, String extension) {
		String newFileName = fileName + extension;

		int fileCount = 0;
		File newFile = new File(basePath, newFileName);
		while (newFile.exists()) {
			fileCount += 1;
			newFileName = fileName + fileCount + extension;
			newFile = new File(basePath, newFileName);
		}
		return "file://" + basePath + File.separator + newFileName;
	}
	
	/**
	 * Streams the asset through an 8 KB buffer into the destination file. Both streams are closed
	 * in the finally block, and any IOException from copying or closing is printed and rethrown to
	 * the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File destinationFile) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		byte[] buffer = new byte[8192];
		try {
			is = new BufferedInputStream(afd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(
					destinationFile));
			int n;
			while ((n = is.read(buffer)) != -1) {
				os.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Maps a grid position to the asset path by prefixing the gallery folder to the matching entry
	 * of the photo_files array; an empty entry yields "". position must be a valid index into that
	 * array.
	 */
	private String getPhotoPath(int position)
	{
		String photoPath = "";
		Resources resources = getResources();
		String[] imageAssetList = resources.getStringArray(R.array.Gallery109537_photo_files);
		
		if(!"".equals(imageAssetList[position]))
		{
			photoPath = "Gallery109537/gallery_687769_627311_109537/" + imageAssetList[position];
		}
		
		return photoPath;
	}
	
	/**
	 * Does nothing unless wallpaper support is on. Below Gingerbread, when
	 * WallpaperSetter.canSetStream() is false, the asset is streamed straight to WallpaperManager;
	 * otherwise the photo is copied out and handed to whichever app the user picks to set it.
	 */
	private void setAsWallpaper(final int position)
	{
		if (wallpaperEnabled)
		{
			if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && WallpaperSetter.canSetStream() == false) 
			{
				String photoPath = getPhotoPath(position);
				
				if(!"".equals(photoPath))
				{
					try
					{						
						// Raised before setStream so the WALLPAPER_CHANGED broadcast that follows
						// finds it set.
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(photoPath);
						WallpaperManager wm = WallpaperManager.getInstance(this);
						wm.setStream(is);
						is.close();
					}
					catch(IOException e)
					{
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
			else if (wallpaperEnabled)
			{
				String photoPath = getPhotoPath(position);
				
				if(!"".equals(photoPath))
				{						
					// wallpaperEnabled is true on this branch, so the copy is named "wallpaper".
					Uri imageUri = copyAssetToPictures(position, wallpaperEnabled);
				
					File imageFile = new File(imageUri.getPath());
					Uri wallpaperUri = null;				
			        String imageFilePath = imageFile.getAbsolutePath();
			        
			        Cursor cursor = getContentResolver().query(
			                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,	//Cursor on Image Provider
			                new String[] { MediaStore.Images.ImageColumns._ID },
			                MediaStore.Images.ImageColumns.DATA + "=? ",
			                new String[] { imageFilePath },
			                null);
			        
			        if (cursor != null && cursor.moveToFirst())
			        {
			        	int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));				            
			            // e.g. row id 42 gives the images media Uri with "/42" appended.
			            wallpaperUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
			        }
			        else if (imageFile.exists())
			        {
			            // If the scanner has not added the file yet, a row holding only its path
			            // is inserted and the returned Uri used instead.
			            ContentValues values = new ContentValues();
			            values.put(MediaStore.Images.ImageColumns.DATA, imageFilePath);
			            
			            wallpaperUri = getContentResolver().insert(
			            		MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			        }
			        if (cursor != null)
			        {
			        	cursor.close();
			        }
			        
			        if(wallpaperUri != null)
			        {
			        	Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			            intent.setDataAndType(wallpaperUri, "image/*");
			            intent.putExtra("mimeType", "image/*");
			            // Lets the chosen app read and write the image through the content Uri.
			            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			            
			            String chooserTitle = getString(R.string.set_as_chooser_title);
			            Intent chooser = Intent.createChooser(intent, chooserTitle);
			            
		                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			            
			            try 
			            {			            	
			            	startActivity(chooser);
			            }
			            catch (ActivityNotFoundException e)
			            {
			            	// When no app handles the chooser, opens the live wallpaper picker if
			            	// WallpaperSetter reports one; otherwise sets the wallpaper straight
			            	// from the asset as in the older-device branch.
			            	if (WallpaperSetter.hasLivePicker())
			            	{
			            		WallpaperSetter.openLivePicker(this);
			            	}
			            	else
			            	{
			            		try
				            	{
				            		if(!"".equals(photoPath))
				            		{
				            			try
				            			{						
				            				wallpaperPending = true;
				            				InputStream is = getResources().getAssets().open(photoPath);
				            				WallpaperManager wm = WallpaperManager.getInstance(this);
				            				wm.setStream(is);
				            				is.close();
				            			}
				            			catch(IOException ioe)
				            			{
				            				wallpaperPending = false;
				            				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				            			}
				            		}
				            	}
			            		catch (NullPointerException ne) 
				            	{
				            	}
			            	}
			            }
			        }
		        }
			}
		}
	}
	
	@Override
	public final void openPhoto(int index) {
		try
		{
			Class<?> contentActivity = Class.forName("com.IxriVia.rallycarracing.RallyCarsWallpaper.Gallery109537_Content");
			Intent intent = new Intent(this, contentActivity);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);
			ActivityLauncher.launchActivity(this, intent);
		}
		catch(ClassNotFoundException e)
		{
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered for the whole activity lifetime and unregistered in onDestroy.
		registerReceiver(wallpaperReceiver, filter);

		if(selectedIndex == -1) {
			selectedIndex = GalleryIdProvider.getGalleryId(this);
		}
		
		initLayout();
		
		photoRecycler = findViewById(R.id.recycler);
		if(photoRecycler != null) {
			WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			
			// Columns are never wider than a third of the shorter screen side. E.g. 1080x1920:
			// min(360, 640) = 360, 1080/360 = 3 exactly, so 3 columns of 360. At 1000 wide: 333,
			// count 3, 1000/333.0 ≈ 3.003, so 4 columns of 250.
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / columnWidth;
			double remain = display.getWidth() / (double) columnWidth;
			if(columnCount < remain) {
				columnCount++;
			}
			columnWidth = display.getWidth() / columnCount;
			photoRecycler.setHasFixedSize(true);
			switch(layoutType) {
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, columnCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}
			
			photoRecycler.setLayoutManager(layoutManager);
			photoAdapter = new PhotoAdapter(this, columnWidth, this);
	        if(layoutType == 1) {
	        	// The spacing decoration is added only in grid mode.
	        	photoRecycler.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
	        }
			photoRecycler.setAdapter(photoAdapter);
		}
		
		AdManager.loadBanner(this, findViewById(R.id.contentAdLayout));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * A menu item's id carries the adapter position and its group id the action: 1 sets the
	 * wallpaper and 3 shares, while 2 is consumed without action. An id of NO_POSITION (-1) is
	 * passed on to the base class.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int photoIndex = item.getItemId();
		if (photoIndex == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}

		switch(item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					permissionRequestCode = 2;
					pendingPosition = photoIndex;
					// Without write permission, either shows a rationale dialog or requests
					// directly; with it, sets the wallpaper at once.
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String title = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialog, int which) {
									// Only the positive button goes on to request permission;
									// cancel or any other dismissal returns without asking.
									switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											break;
										case DialogInterface.BUTTON_NEGATIVE:
											return;
										default:
											return;
									}
									ActivityCompat.requestPermissions(Gallery109537.this,
											new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											permissionRequestCode);
								}
							};
							new AlertDialog.Builder(this)
									.setMessage(title)
									.setPositiveButton(android.R.string.ok, ocl)
									.setNegativeButton(android.R.string.cancel, ocl)
									.create()
									.show();
						} else {
							// The literal 2 matches permissionRequestCode and the case handled in
							// onRequestPermissionsResult.
							ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
						}
					} else {
						setAsWallpaper(pendingPosition);
					}
				}
				return true;
			case 2:
				return true;
			case 3:
				Intent sendIntent = null;
	
				if (shareEnabled) {
					sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("image/jpeg");
					String imageFileName = getPhotoPath(photoIndex);
					if (!"".equals(imageFileName)) {
						// Shares through FileAssetProvider by appending the asset path to its
						// content Uri; the MIME type is always image/jpeg. An empty asset entry
						// yields no intent and nothing starts.
						Uri fileUri = Uri.parse("content://com.IxriVia.rallycarracing.RallyCarsWallpaper.provider.FileAssetProvider/" + imageFileName);
						sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
						sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
					} else {
						sendIntent = null;
					}
				}
	
				if (sendIntent != null) {
					startActivity(sendIntent);
					return true;
				}
				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pendingPosition);
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	/**
	 * Fires on every system wallpaper change while the activity exists, but toasts only when
	 * wallpaperPending is set, then clears it so a single success is reported once.
	 */
	private final class WallpaperChangedReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	/**
	 * One cell per entry of the photo_index_files array, while getPhotoPath reads the photo_files
	 * array; the same position indexes both.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private ImageLoader imageLoader = null;
		Resources resources;
		String[] photoFiles;
		int photoFilesArrayId = R.array.Gallery109537_photo_index_files;
		private int thumbnailSize;
        private final LayoutInflater inflater;
        private PhotoSelectionListener clickListener;
		
		public PhotoAdapter(Context context, int thumbnailSize, PhotoSelectionListener listener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoFilesArrayId);
			
			this.thumbnailSize = thumbnailSize;
	        clickListener = listener;
	    }
	    
		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}
		
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		    ThumbnailHolder th = (ThumbnailHolder) holder;
			
			if(th != null && th.thumbnail != null){
				String photoFile = "Gallery109537/gallery_687769_627311_109537/" + photoFiles[position];
		    	ImageLoadTask imageLoadTask = new ImageLoadTask(th.thumbnail, photoFile);
		    	th.thumbnail.setTag(photoFile);
		    	
		    	BitmapDrawable cachedImage = imageLoader.loadImage(photoFile, imageLoadTask);
		    	
		    	if (cachedImage != null)
	            {
	                th.thumbnail.setImageDrawable(cachedImage);
	                th.thumbnail.setTag(null);
	            }
			}
		}
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(view, thumbnailSize, clickListener);
		}
		
		/**
		 * Click handling is always attached; the context menu listener is attached only if
		 * wallpaper or share is enabled.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
	        private PhotoSelectionListener clickListener;
	        ImageView thumbnail = null;
	 
	        public ThumbnailHolder(View itemView, int thumbnailSize, PhotoSelectionListener listener) {
	            super(itemView);
	            clickListener = listener;
	            itemView.setOnClickListener(this);
	            
	            if (wallpaperEnabled || shareEnabled) {
	            	itemView.setOnCreateContextMenuListener(this);
	            }
	            
	            thumbnail = itemView.findViewById(R.id.thumbnail);
	            if(thumbnail != null) {
	            	// Makes the thumbnail square, thumbnailSize pixels per side.
	            	thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
	            }
	        }
	 
	        @Override
	        public final void onClick(View view) {
	        	if(clickListener != null){
	        		// The position is read at click time, so it reflects the holder's current
	        		// place in the adapter.
	        		final int position = getAdapterPosition();
		        	clickListener.openPhoto(position);
	        	}
	        }
	        
	        @Override
	        public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	        	// Stores the position as the menu item id, with group 1 for wallpaper and 3 for
	        	// share, matching the switch in onContextItemSelected.
	        	int position = getAdapterPosition();
				
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				
	            if (wallpaperEnabled) {
		            menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
	            }
	            if (shareEnabled) {
		            menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
	            }
	        }
	 
	    }
		
	}
	
}
