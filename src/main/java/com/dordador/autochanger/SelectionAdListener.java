/*
 * Runs when the picker's interstitial is closed: calls loadAd, then saves the selection with the
 * same keys and limits as SaveSelectionClickListener.
 */
package com.dordador.autochanger;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

class SelectionAdListener extends AdListener {

	final PicPhotos activity;
	
	SelectionAdListener(PicPhotos p){
		activity = p;
	}
	
	@Override
	public void onAdClosed() {
		int count = 0;
		activity.loadAd();
		for (int i = 0; i < activity.selected.length; i++) {
			if (activity.selected[i]) {
				count++;
				SharedPreferences preferences = activity
						.getSharedPreferences(
								StartActivity.prefsName,
								Activity.MODE_PRIVATE);
				Editor editor = preferences.edit();
				editor.putString("Image" + count, activity.paths[i]);
				editor.putString("TotalImage", "" + count);
				editor.commit();
			}

		}
		// Zero picks only warn; more than 10 warn with the keys already written. Only 1 to 10 set
		// LwallService.totalImages, which advanceImage wraps on, and finish the picker.
		if(count == 0){
			Toast.makeText(activity.getApplicationContext(), "Please select at least one image", Toast.LENGTH_LONG).show();
		}else if(count > 10){
			Toast.makeText(activity.getApplicationContext(), "Please select maximum 10 images", Toast.LENGTH_LONG).show();
		}else{
			LwallService.totalImages = count;
			final Toast toast = Toast.makeText(activity.getApplicationContext(), "You've selected Total " + count + " image(s).", Toast.LENGTH_LONG);
			toast.show();
			activity.finish();
		}
	}

}
