/*
 * Background thread that prepares the service's next wallpaper. In own-image mode it loads the
 * path stored under "Image" plus imageIndex + 1, for example "Image1" at index 0. Otherwise it
 * decodes the bundled image at imageIndex at half size and scales it to the screen. The result is
 * only stored in service.nextBitmap.
 */
package com.dordador.autochanger;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class WallpaperLoader extends Thread {
	
	final LwallService service;
	private final SharedPreferences preferences;

	WallpaperLoader(LwallService service, SharedPreferences prefs) {
		this.service = service;
		this.preferences = prefs;
	}

	@Override
	public void run() {

		BitmapFactory.Options options = new BitmapFactory.Options();
		if (service.ownImages) {

			String wallpaperImage = preferences.getString("Image"+(service.imageIndex+1),"");
			service.nextBitmap = service.loadBitmap(wallpaperImage);

		} else {
			options.inSampleSize = 2;
			 Bitmap bitmap = BitmapFactory.decodeResource(service.getResources(),
					LwallService.resourceIds[service.imageIndex], options);
			 bitmap = Bitmap.createBitmap(bitmap);
			 service.nextBitmap = Bitmap.createScaledBitmap(bitmap, service.screenWidth,
					 service.screenHeight, false);
		}

	}
}
