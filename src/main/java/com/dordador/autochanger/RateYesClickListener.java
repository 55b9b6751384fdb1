/*
 * Dialog "yes" handler: opens this app's store page through a market URI. It then records the
 * prompt as answered with isFirstt true and closes the dialog and StartActivity.
 */
package com.dordador.autochanger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.view.View;

class RateYesClickListener implements View.OnClickListener{
	
	final StartActivity activity;
	private final Dialog dialog;
	
	RateYesClickListener(StartActivity a,
			Dialog d){
		activity = a;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("market://details?id="
						+ activity.getPackageName()));
		// The store intent starts first; if startActivity throws, the preferences below are not
		// written and the dialog stays open.
		activity.startActivity(intent);
		SharedPreferences preferences = activity
				.getSharedPreferences(
						StartActivity.prefsName,
						Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt("autochangerrate", 1);
		editor.putBoolean("isFirstt", true);
		editor.commit();
		dialog.cancel();
		activity.finish();
	}

}
