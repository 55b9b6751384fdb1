/*
 * Opens the LWallSettings activity when the settings control is clicked.
 */
package com.dordador.autochanger;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener{
	
	final StartActivity activity;
	
	SettingsClickListener(StartActivity a){
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity,
			LWallSettings.class));
		
	}

}
