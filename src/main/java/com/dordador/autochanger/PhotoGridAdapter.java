/*
 * Feeds the photo picker grid from PicPhotos' arrays: each cell shows thumbnails[position] and a
 * checkbox matching selected[position], and ThumbnailCheckListener writes clicks back to selected.
 */
package com.dordador.autochanger;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

/**
 * Grid adapter whose count is activity.imageCount. thumbnails and selected must hold at least that
 * many entries.
 */
public class PhotoGridAdapter extends BaseAdapter{
		
	private LayoutInflater mInflater;
	final PicPhotos activity;

	public PhotoGridAdapter(PicPhotos p) {
		activity = p;
		mInflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return activity.imageCount;
	}

	/**
	 * The position itself serves as both item and id.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ThumbnailViewHolder holder;
		
		// Cells are inflated once and then reused; the holder stored as the tag avoids repeating
		// findViewById.
		if(convertView == null){
			holder = new ThumbnailViewHolder(activity);
			convertView = mInflater.inflate(R.layout.item, null);
			holder.thumbnail = (ImageView)convertView.findViewById(R.id.thumbImage);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.itemCheckBox);			
			convertView.setTag(holder);			
		}else{
			holder = (ThumbnailViewHolder)convertView.getTag();
		}
		
		// The checkbox id carries the position because ThumbnailCheckListener reads the index from
		// getId; it is reset on every call because a recycled cell can show a different position.
		holder.checkBox.setId(position);
		holder.thumbnail.setId(position);
		holder.checkBox.setOnClickListener(new ThumbnailCheckListener(this));		
		holder.thumbnail.setImageBitmap(activity.thumbnails[position]);
		holder.checkBox.setChecked(activity.selected[position]);		
		holder.position = position;		
		return convertView;
	}



}
