package com.dordador.autochanger;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the activity's adView when a() is called, after the base class handling.
 */
class BannerAdListener extends AdListener {

	final StartActivity activity;
	
	BannerAdListener(StartActivity a){
		activity = a;
	}
	
	@Override
	public void a() {
		super.a();
		activity.adView.setVisibility(View.VISIBLE);
	}

}
