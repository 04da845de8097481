/*
 * Robolectric tests for the Gallery109537 grid screen, its full-size photo screen, the wallpaper
 * and share items of its long-press menu, the asset provider and the image cache. Images decode on
 * background tasks, so tests poll with idleUntil, which sleeps and drains the main looper. They
 * then compare one pixel of the shown bitmap with the same pixel decoded from the asset. Wallpaper
 * tests grant or withhold the storage write permission through the shadow application and read the
 * started intents from the activity's shadow.
 */
package com.IxriVia.rallycarracing.RallyCarsWallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Gallery109537Test {
	static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	/**
	 * Asset folder that holds the photos and thumbnails; file names from the string arrays are
	 * appended to it.
	 */
	static final String GALLERY = "Gallery109537/gallery_687769_627311_109537/";

	/**
	 * JUnit makes a new instance per test method, so each test gets a newly created, started and
	 * resumed screen.
	 */
	private Gallery109537 gallery = Robolectric.buildActivity(Gallery109537.class).setup().get();

	@Test
	public void startShowsOneDecodedThumbnailPerIndexEntryInTheGrid() {
		RecyclerView recycler = gallery.findViewById(R.id.recycler);
		// Polls until the cell at position 2 shows an image before the colours are compared.
		idleUntil(() -> thumbnail(2).getDrawable() != null);
		assertEquals(gallery.getString(R.string.Gallery109537_activity_title), gallery.getSupportActionBar().getTitle());
		assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
		String[] thumbs = gallery.getResources().getStringArray(R.array.Gallery109537_photo_index_files);
		assertEquals(thumbs.length, recycler.getAdapter().getItemCount());
		for (int i = 0; i < thumbs.length; i++) {
			// Pixel (1,1) of each cell's thumbnail must match the same pixel of its asset, which
			// ties cell i to index entry i.
			assertEquals(assetColour(GALLERY + thumbs[i]), colour(thumbnail(i).getDrawable()));
		}
	}

	@Test
	public void columnsAreRoundedUpToNoWiderThanAThirdOfTheShorterSide() {
		// Each setQualifiers call sets the configuration for the next activity that spanCount
		// builds. The two window sizes are expected to give 3 and 4 columns.
		RuntimeEnvironment.setQualifiers("w1080dp-h1920dp");
		assertEquals(3, spanCount());
		RuntimeEnvironment.setQualifiers("w1000dp-h1600dp");
		assertEquals(4, spanCount());
	}

	@Test
	public void adSlotIsHandedToTheBannerAndNetworkNoneShowsNoAds() {
		// AdManager keeps only the last slot passed to loadBanner, so the screen must have passed
		// its own contentAdLayout.
		assertEquals(gallery.findViewById(R.id.contentAdLayout), AdManager.lastBannerSlot);
		assertFalse(new AndromoActivity.AdHelper().shouldShowAds(gallery, "none"));
	}

	@Test
	public void contentClassesComeFromTheirArray() {
		assertArrayEquals(gallery.getResources().getStringArray(R.array.activity_000_classes), gallery.getContentClasses());
	}

	@Test
	public void tapOpensThatPhotoFullSize() {
		cell(1).performClick();
		Intent intent = shadowOf(gallery).getNextStartedActivity();
		// The default of -1 makes a missing extra fail the check instead of reading as index 0.
		assertEquals(1, intent.getIntExtra("index_position", -1));
		Gallery109537_Content content = Robolectric.buildActivity(Gallery109537_Content.class, intent).setup().get();
		ImageView photo = content.findViewById(R.id.photo);
		idleUntil(() -> photo.getDrawable() != null);
		// Position 1 maps to photo_2.jpg, because the file names count from 1.
		assertEquals(assetColour(GALLERY + "photo_2.jpg"), colour(photo.getDrawable()));
	}

	@Test
	public void longPressOffersWallpaperAndShareForThatPosition() {
		AlertDialog menu = longPress(2);
		assertEquals(gallery.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
		assertEquals(2, shadowOf(menu).getAdapter().getCount());
		// Group 1 is set-as-wallpaper (item 0) and group 3 is share (item 1). Each item's id
		// carries the long-pressed position, here 2.
		int[] groups = {1, 3};
		for (int i = 0; i < groups.length; i++) {
			MenuItem item = (MenuItem) shadowOf(menu).getAdapter().getItem(i);
			assertEquals(groups[i], item.getGroupId());
			assertEquals(2, item.getItemId());
		}
	}

	@Test
	public void noPositionDoesNothing() {
		// An item id of NO_POSITION in the wallpaper group must be refused, and no permission may
		// be requested.
		RoboMenuItem item = new RoboMenuItem(RecyclerView.NO_POSITION);
		item.setGroupId(1);
		assertFalse(gallery.onContextItemSelected(item));
		assertNull(shadowOf(gallery).getLastRequestedPermission());
	}

	@Test
	public void setAsWallpaperCopiesThePhotoUnderAFreeNameAndOffersItsMediaRow() throws Exception {
		shadowOf(gallery.getApplication()).grantPermissions(WRITE);
		// The same photo is set twice. The first copy is named wallpaper.jpg, and because that
		// name is then taken, the second is wallpaper1.jpg.
		for (String name : new String[] {"wallpaper.jpg", "wallpaper1.jpg"}) {
			shadowOf(longPress(1)).clickOnItem(0);
			assertAttachData(shadowOf(gallery).getNextStartedActivity());
			assertArrayEquals(assetBytes(GALLERY + "photo_2.jpg"), Files.readAllBytes(new File(wallpaperDir(), name).toPath()));
		}
	}

	@Test
	public void withoutPermissionOnlyAGrantResumesWithTheSamePhoto() throws Exception {
		shadowOf(longPress(2)).clickOnItem(0);
		ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
		// Request code 2 is not the position: the rationale test long-presses position 0 and
		// expects the same code.
		assertEquals(2, request.requestCode);
		assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
		shadowOf(gallery).clearNextStartedActivities();
		// An empty result array, as from a cancelled request, and a denial must both start
		// nothing.
		gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[0]);
		gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
		assertNull(shadowOf(gallery).getNextStartedActivity());
		gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		assertAttachData(shadowOf(gallery).getNextStartedActivity());
		// The grant resumes with the photo at position 2, which is photo_3.jpg, copied under the
		// free name wallpaper.jpg.
		assertArrayEquals(assetBytes(GALLERY + "photo_3.jpg"), Files.readAllBytes(new File(wallpaperDir(), "wallpaper.jpg").toPath()));
	}

	@Test
	public void rationaleRequestsThePermissionOnlyOnItsPositiveButton() {
		shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
		// The negative button goes first. The null check at the start of the second pass proves
		// that it requested nothing.
		for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
			assertNull(shadowOf(gallery).getLastRequestedPermission());
			shadowOf(longPress(0)).clickOnItem(0);
			android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals(gallery.getString(R.string.file_save_permission_request),
					((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
			rationale.getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Only the positive button led to the request.
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
	}

	@Test
	public void withoutAChooserTheLivePickerOpens() {
		shadowOf(gallery.getApplication()).grantPermissions(WRITE);
		// checkActivities makes startActivity throw for intents that resolve to no activity. The
		// attach-data chooser therefore cannot start, and the screen falls back to the live picker
		// registered below.
		shadowOf(gallery.getApplication()).checkActivities(true);
		Intent livePicker = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		shadowOf(gallery.getPackageManager()).addResolveInfoForIntent(livePicker, new ResolveInfo());
		shadowOf(longPress(0)).clickOnItem(0);
		assertEquals(livePicker.getAction(), shadowOf(gallery).getNextStartedActivity().getAction());
	}

	@Test
	public void wallpaperChangeToastsOnlyForAChangeThisScreenStarted() {
		Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
		gallery.sendBroadcast(changed);
		shadowOf(Looper.getMainLooper()).idle();
		// A change broadcast while no wallpaper is pending shows no toast.
		assertEquals(0, ShadowToast.shownToastCount());
		// The flag is set by reflection. Two broadcasts then give a single toast, so the flag is
		// cleared by the first one.
		ReflectionHelpers.setField(gallery, "wallpaperPending", true);
		gallery.sendBroadcast(changed);
		gallery.sendBroadcast(changed);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareHandsOutAProviderUriThatReadsThePhotosBytes() throws Exception {
		for (int position = 0; position < 2; position++) {
			shadowOf(longPress(position)).clickOnItem(1);
			Intent chooser = shadowOf(gallery).getNextStartedActivity();
			assertEquals(gallery.getString(R.string.share_using), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
			Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
			String path = GALLERY + "photo_" + (position + 1) + ".jpg";
			// The authority is the provider's class name and the path is the asset path, e.g.
			// position 0 gives .../Gallery109537/gallery_687769_627311_109537/photo_1.jpg.
			assertEquals("content://com.IxriVia.rallycarracing.RallyCarsWallpaper.provider.FileAssetProvider/" + path, uri.toString());
			// Reading through the content resolver goes through FileAssetProvider.openAssetFile.
			try (InputStream is = gallery.getContentResolver().openInputStream(uri)) {
				assertArrayEquals(assetBytes(path), is.readAllBytes());
			}
		}
	}

	@Test
	public void loaderCachesTheImageAndSetsItOnlyWhileTheViewStillAsksForIt() throws Exception {
		String path = GALLERY + "photo_3.jpg";
		ImageView view = new ImageView(gallery);
		// A tag other than the path stands for a view that was rebound. The decoded image must
		// then reach the cache but not the view.
		view.setTag("another photo");
		ImageLoader loader = ImageLoader.getInstance(gallery);
		ImageLoadTask task = new ImageLoadTask(view, path);
		assertNull(loader.loadImage(path, task));
		// get blocks until doInBackground returns. Idling the looper then runs onPostExecute.
		task.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(view.getDrawable());
		ImageLoadTask notNeeded = new ImageLoadTask(view, path);
		assertEquals(assetColour(path), colour(loader.loadImage(path, notNeeded)));
		// A cache hit must leave the second task unexecuted.
		assertEquals(AsyncTask.Status.PENDING, notNeeded.getStatus());
	}

	/**
	 * The chooser wraps an ACTION_ATTACH_DATA intent whose data is a row under the external images
	 * content URI.
	 */
	private static void assertAttachData(Intent chooser) {
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
	}

	/**
	 * The "Rally Cars Wallpaper" folder under the public Pictures directory, where the wallpaper
	 * copies are expected.
	 */
	private static File wallpaperDir() {
		return new File(Environment.getExternalStoragePublicDirectory("Pictures"), "Rally Cars Wallpaper");
	}

	private byte[] assetBytes(String path) throws Exception {
		try (InputStream is = gallery.getAssets().open(path)) {
			return is.readAllBytes();
		}
	}

	/**
	 * Builds a new activity so that the qualifiers set just before the call apply.
	 */
	private int spanCount() {
		Gallery109537 g = Robolectric.buildActivity(Gallery109537.class).setup().get();
		return ((GridLayoutManager) ((RecyclerView) g.findViewById(R.id.recycler)).getLayoutManager()).getSpanCount();
	}

	private View cell(int position) {
		RecyclerView recycler = gallery.findViewById(R.id.recycler);
		// findViewHolderForAdapterPosition gives null for a position with no bound view, so only
		// cells on screen can be used.
		return recycler.findViewHolderForAdapterPosition(position).itemView;
	}

	private ImageView thumbnail(int position) {
		return cell(position).findViewById(R.id.thumbnail);
	}

	/**
	 * The long press opens the context menu as an alert dialog; idling lets it appear before it is
	 * read.
	 */
	private AlertDialog longPress(int position) {
		cell(position).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Polls up to 300 times, 10 ms apart, so about 3 seconds. If done never holds, it returns
	 * without failing and the caller's assertions fail instead.
	 */
	static void idleUntil(BooleanSupplier done) {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static int colour(Drawable drawable) {
		// Needs a BitmapDrawable at least 2 by 2 pixels.
		return ((BitmapDrawable) drawable).getBitmap().getPixel(1, 1);
	}

	static int assetColour(String path) {
		try (InputStream is = RuntimeEnvironment.getApplication().getAssets().open(path)) {
			// Any failure is rethrown as AssertionError, so callers need no throws clause.
			return BitmapFactory.decodeStream(is).getPixel(1, 1);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
