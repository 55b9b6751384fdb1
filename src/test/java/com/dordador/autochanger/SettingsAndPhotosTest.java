/*
 * Robolectric tests of the settings screen and the PicPhotos picker, checking what each lands in
 * the shared preferences. The nested Photos provider is registered under the media store
 * authority, so the picker's queries read its rows instead of a real store. openPhotos starts the
 * picker, waits for the background thumbnail load to hand its adapter to the main thread, and then
 * lays out the grid so that cells exist to click. Photos keeps its settings in static fields, so
 * every test that changes them must set them again or reset them before another test runs.
 */
package com.dordador.autochanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndPhotosTest {

	/** The device's media store, holding count pictures. */
	public static class Photos extends ContentProvider {
		/**
		 * Read on every query, so it must be set before the picker starts; 3 gives rows for
		 * photo1.jpg to photo3.jpg with ids 1 to 3.
		 */
		static int count;
		/** While set, queries wait for it, as a slow media store would. */
		static CountDownLatch gate;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection,
				String[] selectionArgs, String sortOrder) {
			try {
				// A null gate lets queries answer at once; a closed latch holds the querying
				// thread until the test counts it down.
				if (gate != null) {
					gate.await();
				}
			} catch (InterruptedException e) {
				// query cannot throw a checked exception, so an interrupt while waiting is
				// rethrown unchecked.
				throw new IllegalStateException(e);
			}
			// Each row holds two values, a path and an id, so the caller's projection must name
			// exactly two columns or addRow throws.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int i = 1; i <= count; i++) {
				cursor.addRow(new Object[] { "/sdcard/DCIM/photo" + i + ".jpg", i });
			}
			return cursor;
		}

		/**
		 * The remaining operations are inert stubs, since the picker only reads.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * The same preference file the app writes, so the tests can read back what the screens stored.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication()
				.getSharedPreferences(StartActivity.prefsName, Context.MODE_PRIVATE);
	}

	private static PicPhotos openPhotos(int count) throws InterruptedException {
		Photos.count = count;
		// Registering under MediaStore.AUTHORITY routes the resolver's media store queries to
		// Photos.
		Robolectric.buildContentProvider(Photos.class).create(MediaStore.AUTHORITY);
		// Without a stub bitmap the shadow media store would give no thumbnails, and the cells
		// would have nothing to show.
		ShadowMediaStore.setStubBitmapForThumbnails(
				Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888));
		PicPhotos activity = Robolectric.setupActivity(PicPhotos.class);
		// The loading dialog must already be up as setup returns, before the load ends.
		assertEquals(activity.progressDialog, ShadowDialog.getLatestDialog());
		ImageView loading = (ImageView) activity.progressDialog
				.findViewById(R.id.loadingImageView);
		assertTrue(loading.getBackground() instanceof AnimationDrawable);
		// Polls for up to 500 times 10 ms, or 5 s: the sleep lets the loader thread run, and
		// idling the main looper runs whatever it posted back, which is where gridAdapter gets
		// set.
		for (int i = 0; i < 500 && activity.gridAdapter == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(activity.progressDialog.isShowing());
		GridView grid = grid(activity);
		// Robolectric does no layout on its own; without measure and layout the grid would have no
		// child views, and tick could not reach the cells.
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 800);
		return activity;
	}

	private static GridView grid(PicPhotos activity) {
		return (GridView) activity.findViewById(R.id.PhoneImageGrid);
	}

	/** Ticks or unticks the check box of the grid's cell at position. */
	private static void tick(PicPhotos activity, int position) {
		// Child 0 of a cell is the thumbnail and child 1 the check box, as chosenPhotosAreStored
		// asserts; position is a child index, counted from the first cell on screen.
		ViewGroup cell = (ViewGroup) grid(activity).getChildAt(position);
		cell.getChildAt(1).performClick();
	}

	private static void select(PicPhotos activity) {
		activity.findViewById(R.id.selectBtn).performClick();
	}

	@Test
	public void settingsStoreTheEffectAndOwnImageChoices() {
		// The effect list must offer eight values; picking the sixth row stores "5" as a string,
		// not an int.
		LWallSettings settings = Robolectric.setupActivity(LWallSettings.class);
		PreferenceScreen screen = settings.getPreferenceScreen();
		String key = settings.getString(R.string.preferences_aeffect_key);
		ListPreference effect = (ListPreference) settings.findPreference(key);
		assertEquals(8, effect.getEntryValues().length);
		// Clicking opens the list dialog, and idling the looper lets it show before its list is
		// clicked.
		effect.performClick(screen);
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) effect.getDialog()).getListView().performItemClick(null, 5, 5);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("5", prefs().getString(key, null));

		// The ownImages box enables browse and mirrors its state as the string "true" or "false"
		// under isOwnImage.
		CheckBoxPreference ownImages = (CheckBoxPreference) settings.findPreference("ownImages");
		Preference browse = settings.findPreference("browse");
		assertFalse(browse.isEnabled());
		ownImages.performClick(screen);
		assertTrue(prefs().getBoolean("ownImages", false));
		assertTrue(browse.isEnabled());
		assertEquals("true", prefs().getString("isOwnImage", null));

		// Browse starts the picker, which the shadow records instead of launching.
		browse.performClick(screen);
		assertEquals(PicPhotos.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		ownImages.performClick(screen);
		assertFalse(browse.isEnabled());
		assertEquals("false", prefs().getString("isOwnImage", null));
	}

	@Test
	public void chosenPhotosAreStored() throws Exception {
		// With three photos, ticking cells 0 and 2 stores them as Image1 and Image2: the keys are
		// numbered in order of what was chosen, not by grid position, and the count is saved as
		// the string "2".
		PicPhotos activity = openPhotos(3);
		assertEquals(3, grid(activity).getChildCount());
		ViewGroup cell = (ViewGroup) grid(activity).getChildAt(1);
		assertNotNull(((ImageView) cell.getChildAt(0)).getDrawable());
		assertTrue(cell.getChildAt(1) instanceof CheckBox);

		tick(activity, 0);
		tick(activity, 2);
		assertTrue(activity.selected[0] && !activity.selected[1] && activity.selected[2]);
		select(activity);
		assertEquals("/sdcard/DCIM/photo1.jpg", prefs().getString("Image1", null));
		assertEquals("/sdcard/DCIM/photo3.jpg", prefs().getString("Image2", null));
		assertEquals("2", prefs().getString("TotalImage", null));
		assertEquals("You've selected Total 2 image(s).", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingWhileThumbnailsLoadClosesTheLoadingDialog() throws Exception {
		// The closed gate keeps the thumbnail query blocked, so the activity is torn down while
		// its dialog is still up.
		Photos.gate = new CountDownLatch(1);
		ActivityController<PicPhotos> controller;
		try {
			Robolectric.buildContentProvider(Photos.class).create(MediaStore.AUTHORITY);
			controller = Robolectric.buildActivity(PicPhotos.class).setup();
			assertTrue(controller.get().progressDialog.isShowing());
			// Destroying the activity must dismiss the dialog even though the load has not
			// finished.
			controller.pause().stop().destroy();
		} finally {
			// Released in finally so that a failed assertion neither leaves the loader blocked nor
			// leaves the static gate set for later tests.
			Photos.gate.countDown();
			Photos.gate = null;
		}
		PicPhotos activity = controller.get();
		assertFalse(activity.progressDialog.isShowing());
		// Once released, the load still runs to the end and sets gridAdapter on the destroyed
		// activity.
		for (int i = 0; i < 500 && activity.gridAdapter == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(activity.gridAdapter);
	}

	@Test
	public void selectionCountRules() throws Exception {
		// Eleven photos allow both limits to be tested: none ticked is refused, and so are all
		// eleven, since the most allowed is ten.
		PicPhotos activity = openPhotos(11);
		select(activity);
		assertEquals("Please select at least one image", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		for (int i = 0; i < 11; i++) {
			tick(activity, i);
		}
		select(activity);
		assertEquals("Please select maximum 10 images", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// a second tick unticks; the closed interstitial saves like the button
		for (int i = 0; i < 10; i++) {
			tick(activity, i);
		}
		new SelectionAdListener(activity).onAdClosed();
		assertEquals("/sdcard/DCIM/photo11.jpg", prefs().getString("Image1", null));
		assertEquals("1", prefs().getString("TotalImage", null));
		// Saving also updates the service's static image count, not only the preferences.
		assertEquals(1, LwallService.totalImages);
		assertTrue(activity.isFinishing());
	}
}
