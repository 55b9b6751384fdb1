/*
 * Robolectric tests of StartActivity: where each button leads, and how a back press decides
 * between finishing and asking for a rating. Each test gets a new activity from start; click
 * returns the intent the shadow recorded, and setOnline stubs the connectivity manager that the
 * back press consults. The preferences outlive an activity within a test, so the rating rules are
 * checked by storing values and starting new activities.
 */
package com.dordador.autochanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	private StartActivity activity;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(StartActivity.class);
	}

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		// getNextStartedActivity takes the intent off the recorded queue, so each call sees only
		// starts not yet looked at, or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences(StartActivity.prefsName, Context.MODE_PRIVATE);
	}

	private void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device read as offline.
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				true, NetworkInfo.State.CONNECTED) : null);
	}

	private Dialog pressBack() {
		activity.onBackPressed();
		// The latest dialog is the last one shown anywhere in the test, so it may predate this
		// press; backPressRules compares it with an earlier one for that reason.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void setLiveWallpaperAsksForThisService() {
		// The live wallpaper intent must name LwallService as its component extra.
		Intent intent = click(R.id.btn_setlive);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		ComponentName service = intent
				.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals(LwallService.class.getName(), service.getClassName());
	}

	@Test
	public void setLiveWallpaperFallsBackToTheChooser() {
		Intent chooser = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "android";
		info.activityInfo.name = "Chooser";
		// Only the chooser resolves, and checkActivities(true) makes unresolvable starts fail, so
		// the direct live wallpaper intent fails and the button must fall back to the chooser with
		// a toast.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(chooser, info);
		shadowOf(activity.getApplication()).checkActivities(true);

		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
				click(R.id.btn_setlive).getAction());
		assertEquals(activity.getString(R.string.choose_app_name),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsButtonOpensSettings() {
		assertEquals(LWallSettings.class.getName(),
				click(R.id.btn_setting).getComponent().getClassName());
	}

	@Test
	public void appButtonsOpenTheirStorePages() {
		int[] buttons = { R.id.btn_app1, R.id.btn_app2, R.id.btn_app3, R.id.btn_app4 };
		int[] packages = { R.string.app1_package, R.string.app2_package,
				R.string.app3_package, R.string.app4_package };
		for (int i = 0; i < 4; i++) {
			Intent intent = click(buttons[i]);
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("market://details?id=" + activity.getString(packages[i]),
					intent.getDataString());
		}
	}

	@Test
	public void backOnlineAsksForRatingAndYesOpensThisAppsStorePage() {
		setOnline(true);
		Dialog dialog = pressBack();
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// Yes opens the store page, records isFirstt as true with a count of 1, closes the dialog
		// and finishes.
		dialog.findViewById(R.id.ok).performClick();
		assertEquals("market://details?id=com.dordador.autochanger",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(prefs().getBoolean("isFirstt", false));
		assertEquals(1, prefs().getInt("autochangerrate", 0));
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backPressRules() {
		// offline: finishes, no dialog
		setOnline(false);
		// Offline, the press finishes at once and no dialog is ever shown.
		assertNull(pressBack());
		assertTrue(activity.isFinishing());

		// "no" stores the answer and finishes; the dialog keeps coming until "yes"
		activity = Robolectric.setupActivity(StartActivity.class);
		setOnline(true);
		Dialog dialog = pressBack();
		// No stores false under isFirstt and a count of 1, yet the next start still shows the
		// dialog.
		dialog.findViewById(R.id.no).performClick();
		assertFalse(prefs().getBoolean("isFirstt", true));
		assertEquals(1, prefs().getInt("autochangerrate", 0));
		assertTrue(activity.isFinishing());
		activity = Robolectric.setupActivity(StartActivity.class);
		assertTrue(pressBack().isShowing());

		// once rated, presses count up to 41 and finish; the next one shows the dialog
		prefs().edit().putBoolean("isFirstt", true).putInt("autochangerrate", 40).commit();
		activity = Robolectric.setupActivity(StartActivity.class);
		// Keeping the last dialog lets the next assertion show that this press opened none.
		Dialog previous = ShadowDialog.getLatestDialog();
		assertEquals(previous, pressBack());
		assertEquals(41, prefs().getInt("autochangerrate", 0));
		assertTrue(activity.isFinishing());
		activity = Robolectric.setupActivity(StartActivity.class);
		// With 41 stored, the press shows a new dialog and keeps the activity open.
		dialog = pressBack();
		assertTrue(dialog != previous && dialog.isShowing());
		assertFalse(activity.isFinishing());
	}
}
