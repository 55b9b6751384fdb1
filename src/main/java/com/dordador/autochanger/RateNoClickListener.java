/*
 * Dialog "no" handler: records in shared preferences that the rating prompt was answered, with
 * isFirstt false. It then closes the dialog and finishes StartActivity.
 */
package com.dordador.autochanger;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;

class RateNoClickListener  implements View.OnClickListener{
	
	private final Dialog dialog;
	final StartActivity activity;
	
	RateNoClickListener(StartActivity a,
			Dialog d){
		activity = a;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences preferences = activity
				.getSharedPreferences(
						StartActivity.prefsName,
						Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt("autochangerrate", 1);
		editor.putBoolean("isFirstt", false);
		// commit writes synchronously, so the values are stored before the activity finishes.
		editor.commit();
		dialog.cancel();
		activity.finish();
	}

}
