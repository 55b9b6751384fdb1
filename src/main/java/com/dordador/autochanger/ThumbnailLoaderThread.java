/*
 * Background loader for the photo picker: queries all external images ordered by id and fills
 * thumbnails, paths and selected in the activity. It then messages the activity's handler so the
 * grid is built.
 */
package com.dordador.autochanger;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore.Images;

class ThumbnailLoaderThread extends Thread {
	
	final PicPhotos activity;
	
	ThumbnailLoaderThread(PicPhotos p){
		activity = p;
	}
	
	public void run(){
		try {
			String[] projection = { Images.Media.DATA, Images.Media._ID };
			Cursor cursor = activity.managedQuery(
					Images.Media.EXTERNAL_CONTENT_URI, projection, null,
					null, Images.Media._ID);
			int id_column = cursor.getColumnIndex(Images.Media._ID);
			// imageCount is set before the arrays exist, and the adapter uses it as its item count.
			activity.imageCount = cursor.getCount();
			activity.thumbnails = new Bitmap[activity.imageCount];
			activity.paths = new String[activity.imageCount];
			activity.selected = new boolean[activity.imageCount];
			for (int i = 0; i < activity.imageCount; i++) {
				cursor.moveToPosition(i);
				int imageID = cursor.getInt(id_column);
				// Micro thumbnails come from the media store by image id; the path comes from the
				// DATA column at the same cursor row.
				int path_column = cursor.getColumnIndex(Images.Media.DATA);
				activity.thumbnails[i] = Images.Thumbnails.getThumbnail(
						activity.getApplicationContext().getContentResolver()
						, imageID, Images.Thumbnails.MICRO_KIND, null);	
				activity.paths[i] = cursor.getString(path_column);
				
			}
		} catch (Exception e) {
		}
		// The message is sent even after an exception, so the progress dialog still closes;
		// entries not reached stay null or false.
		activity.handler.sendEmptyMessage(0);
	}

}
