/*
 * Receives the loader thread's message, closes the progress dialog and attaches a new adapter,
 * which then reads the freshly filled arrays.
 */
package com.dordador.autochanger;

import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

class PhotoGridHandler extends Handler{
	
	final PicPhotos activity;
	
	PhotoGridHandler(PicPhotos p){
		activity = p;
	}
	
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		GridView imagegrid = (GridView)activity.findViewById(R.id.PhoneImageGrid);
		activity.gridAdapter = new PhotoGridAdapter(activity);
		imagegrid.setAdapter(activity.gridAdapter);
	}


}
