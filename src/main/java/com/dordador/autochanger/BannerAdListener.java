package com.dordador.autochanger;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the activity's adView when the banner has loaded, after the base class handling.
 */
class BannerAdListener extends AdListener {

	final StartActivity activity;
	
	BannerAdListener(StartActivity a){
		activity = a;
	}
	
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		activity.adView.setVisibility(View.VISIBLE);
	}

}
