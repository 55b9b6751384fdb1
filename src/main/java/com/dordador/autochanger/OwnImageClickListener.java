/*
 * Handles clicks on the own-images checkbox. It enables or disables the browse entry to match,
 * stores the choice as the string "isOwnImage" and sets LwallService.totalImages.
 */
package com.dordador.autochanger;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

class OwnImageClickListener implements
		Preference.OnPreferenceClickListener {
	final LWallSettings owner;

	OwnImageClickListener(LWallSettings settings) {
		this.owner = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		final CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		// The checkbox has already toggled when this runs, so isChecked is the new state.
		if (checkBoxPreference.isChecked()) {
			owner.browsePreference.setEnabled(true);
			prefs = owner.getSharedPreferences(StartActivity.prefsName,
					Context.MODE_PRIVATE);

			editor = prefs.edit();
			editor.putString("isOwnImage", "true");
			editor.commit();
			// "TotalImage" is stored as a string and defaults to "10"; a non-numeric value makes
			// parseInt throw.
			LwallService.totalImages = Integer.parseInt(prefs.getString(
					"TotalImage", "10"));
		} else {
			owner.browsePreference.setEnabled(false);
			prefs = owner.getSharedPreferences(StartActivity.prefsName,
					Context.MODE_PRIVATE);
			editor = prefs.edit();
			editor.putString("isOwnImage", "false");
			editor.commit();
			LwallService.totalImages = 10;
		}
		return true;
	}
}
