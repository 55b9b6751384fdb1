/*
 * Save button handler for the photo picker. When an ad is ready, saving is left to
 * SelectionAdListener after the ad closes; otherwise the chosen paths are stored here, and for 1
 * to 10 pictures the service count is set and the picker closes.
 */
package com.dordador.autochanger;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.widget.Toast;

class SaveSelectionClickListener implements View.OnClickListener{
	
	final PicPhotos activity;
	
	SaveSelectionClickListener(PicPhotos p){
		activity = p;
	}
	
	@Override
	public void onClick(View v) {
		int count = 0;
		// When interstitial.isLoaded() returns true, only interstitial.show() runs and this click
		// saves nothing.
		if (activity.interstitial.isLoaded()) {
			activity.interstitial.show();
		} else {
			// Paths are written as Image1, Image2 and so on in grid order, with TotalImage
			// rewritten each time; e.g. picks at indices 2 and 5 give Image1 = paths[2], Image2 =
			// paths[5] and TotalImage "2".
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
			if(count == 0){
				Toast.makeText(activity.getApplicationContext(), "Please select at least one image", Toast.LENGTH_LONG).show();
			}else if(count > 10){
				Toast.makeText(activity.getApplicationContext(), "Please select maximum 10 images", Toast.LENGTH_LONG).show();
			}else{
				LwallService.totalImages = count;
				Toast toast = Toast.makeText(activity.getApplicationContext(), "You've selected Total " + count + " image(s).", Toast.LENGTH_LONG);
				toast.show();
				activity.finish();
			}
		}
	}
	
}
