package com.dordador.autochanger;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class App1ClickListener implements View.OnClickListener{
	
	final StartActivity activity;
	private final int packageId;
	
	App1ClickListener(StartActivity a){
		this(a, R.string.app1_package);
	}

	App1ClickListener(StartActivity a, int p){
		activity = a;
		packageId = p;
	}

	/**
	 * Opens the store page of the other app whose package id the string packageId holds.
	 */
	@Override
	public void onClick(View v) {
		// The resource is read on each click, not when the listener is built.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
			Uri.parse("market://details?id="
					+ activity.getString(packageId))));
		
	}

}
