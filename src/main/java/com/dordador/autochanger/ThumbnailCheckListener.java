/*
 * Toggles the selection flag at the index stored as the clicked checkbox's id and sets the
 * checkbox to match, so selected stays the source used when saving.
 */
package com.dordador.autochanger;

import android.view.View;
import android.widget.CheckBox;

class ThumbnailCheckListener implements View.OnClickListener{
	
	final PhotoGridAdapter adapter;
	
	ThumbnailCheckListener(PhotoGridAdapter a){
		adapter = a;
	}

	@Override
	public void onClick(View v) {
		CheckBox cb = (CheckBox) v;
		int id = cb.getId();
		if (adapter.activity.selected[id]) {
			cb.setChecked(false);
			adapter.activity.selected[id] = false;
		} else {
			cb.setChecked(true);
			adapter.activity.selected[id] = true;
		}

	}

}
