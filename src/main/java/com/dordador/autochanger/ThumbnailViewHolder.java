/*
 * Holds one grid cell's image and checkbox views so getView can reuse them.
 */
package com.dordador.autochanger;

import android.widget.CheckBox;
import android.widget.ImageView;

class ThumbnailViewHolder {
	final PicPhotos activity;
	ImageView thumbnail;
	CheckBox checkBox;
	int position;
	
	
	ThumbnailViewHolder(PicPhotos p){
		activity = p;
	}
}
