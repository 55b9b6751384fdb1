/*
 * Button handler that opens the system live-wallpaper preview for LwallService. When that direct
 * request fails, it opens the general live-wallpaper chooser instead and shows a toast naming the
 * app.
 */
package com.dordador.autochanger;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ChangeWallpaperClickListener implements View.OnClickListener {
	
	final StartActivity activity;
	
	ChangeWallpaperClickListener(StartActivity a){
		activity = a;
	}

	@Override
	public void onClick(View v) {
		try {
			final Intent intent = new Intent(
					WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					new ComponentName(activity, LwallService.class));
			activity.startActivity(intent);
		} catch (Exception e) {
			final Intent intent = new Intent();
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			activity.startActivity(intent);
			Toast.makeText(activity.getApplicationContext(),
					  activity.getString(R.string.choose_app_name),
			  Toast.LENGTH_LONG).show();
		}

	}

}
