/*
 * Launcher screen that wires four app buttons, a live-wallpaper button and a settings button to
 * their listeners and loads a banner ad. It also owns prefsName, the preferences file name the
 * other classes use. A back press either closes the screen or shows the share dialog, depending on
 * network state and two stored values.
 */
package com.dordador.autochanger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class StartActivity extends Activity {

	AdView adView;

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// No active network returns null and counts as offline.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	protected void onDestroy() {

		adView.destroy();
		super.onDestroy();

	}

	public void showShareDialog() {
		final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
		dialog.setContentView(R.layout.sharesave);
		dialog.setTitle("");
		dialog.setCancelable(true);
		View btnOk = dialog.findViewById(R.id.ok);
		View btnNo = dialog.findViewById(R.id.no);
		// Both listeners receive this activity and the dialog.
		btnOk.setOnClickListener(new RateYesClickListener(this, dialog));
		btnNo.setOnClickListener(new RateNoClickListener(this, dialog));
		dialog.show();

	}

	@Override
	protected void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		adView.resume();
		super.onResume();
	}

Button app1Button;
Button app2Button;
Button app3Button;
Button app4Button;
	/**
	 * Every class uses this as its preferences file name, so changing it loses access to saved
	 * settings.
	 */
	public static String prefsName = "com.dordador.autochanger";
	@Override
	public void onBackPressed() {
		// Back never calls super here; the screen closes only through finish() and stays open
		// while the dialog shows.
		if (isNetworkAvailable()) {

			SharedPreferences prefs = getSharedPreferences(
					StartActivity.prefsName, Context.MODE_PRIVATE);
			int rateno = prefs.getInt("autochangerrate", 1);
			boolean rated = prefs.getBoolean("isFirstt", false);

			// Trace: with "isFirstt" true and the counter starting at 1, the first 40 online back
			// presses each add one and finish; at 41 the counter stops and each later press shows
			// the dialog.
			if (rated) {
				if (rateno > 40) {
					showShareDialog();

				} else {
					rateno++;
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("autochangerrate", rateno);
					editor.commit();
					finish();
				}
			} else {
				// Until "isFirstt" is true, every online back press shows the dialog.
				showShareDialog();
			}

		}

		else
			finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start);
		initView();
	}

	private void initView() {
		app1Button = (Button) findViewById(R.id.btn_app1);
		app2Button = (Button) findViewById(R.id.btn_app2);
		app3Button = (Button) findViewById(R.id.btn_app3);
		app4Button = (Button) findViewById(R.id.btn_app4);
		app1Button.setOnClickListener(new App1ClickListener(this));
		app2Button.setOnClickListener(new App2ClickListener(this));
		app3Button.setOnClickListener(new App3ClickListener(this));
		app4Button.setOnClickListener(new App4ClickListener(this));
		View btnSetLive = findViewById(R.id.btn_setlive);
		btnSetLive.setOnClickListener(new ChangeWallpaperClickListener(this));
		View settingLinkButton = findViewById(R.id.btn_setting);
		settingLinkButton.setOnClickListener(new SettingsClickListener(this));
		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);

		AdListener adListener = new BannerAdListener(this);
		adView.setAdListener(adListener);

	}

}
