/*
 * Settings screen backed by the preferences file named by StartActivity.prefsName. It inflates the
 * preference tree, keeps the browse entry enabled only while the own-images checkbox is ticked,
 * and routes clicks on those two entries to their listeners. It also loads a banner ad and
 * forwards pause, resume and destroy to it. The static scrollSpeed string is what the scrollers
 * parse as their base speed.
 */
package com.dordador.autochanger;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class LWallSettings extends PreferenceActivity implements
		OnSharedPreferenceChangeListener {
	public static String scrollSpeed="3";
	@SuppressWarnings("deprecation")
	PreferenceScreen browsePreference;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	AdView adView;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The file name is set before inflating so the preferences read and write that file.
		getPreferenceManager().setSharedPreferencesName(StartActivity.prefsName);
		addPreferencesFromResource(R.xml.settingpage);
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		setContentView(R.layout.setting);
		browsePreference = (PreferenceScreen) findPreference("browse");
		CheckBoxPreference ownImagePreference = (CheckBoxPreference) findPreference("ownImages");

		// Sets only the starting state; later toggles are handled by OwnImageClickListener.
		if (ownImagePreference.isChecked()) {
			browsePreference.setEnabled(true);
		} else
			browsePreference.setEnabled(false);
		ownImagePreference
				.setOnPreferenceClickListener(new OwnImageClickListener(this));
		browsePreference
				.setOnPreferenceClickListener(new PicPhotosClickListener(this));

		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		// Matches the registration in onCreate so the preferences stop holding this activity.
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences,
			String key) {
	}
}
