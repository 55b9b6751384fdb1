/*
 * Photo picker screen. On creation it loads a banner and an interstitial ad, shows a
 * non-cancelable loading dialog while a ThumbnailLoaderThread runs, and wires the select button to
 * SaveSelectionClickListener. The thumbnails, selection flags, paths, count and handler are
 * package fields, and the helper classes are given this activity.
 */
package com.dordador.autochanger;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class PicPhotos extends Activity {
	Bitmap[] thumbnails;

	PhotoGridAdapter gridAdapter;
	boolean[] selected;
	int imageCount;
	LoadingDialog progressDialog;
	String[] paths;

	private AdView adView;
	InterstitialAd interstitial;

	/**
	 * Builds a fresh request on each call, so it can be called again to load another interstitial.
	 */
	final void loadAd() {
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		interstitial.loadAd(adRequest);
	}

	private void showProgress() {
		progressDialog = LoadingDialog.create(this, "", "");
		// Set before the thread starts, so the dialog can't be dismissed while loading.
		progressDialog.setCancelable(false);
		progressDialog.show();
		new ThumbnailLoaderThread(this).start();
	}

	Handler handler = new PhotoGridHandler(this);

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photos);
		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		interstitial = new InterstitialAd(
				this);

		// Insert the Ad Unit ID
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		loadAd();
		interstitial.setAdListener(new SelectionAdListener(this));

		showProgress();

		Button btn = (Button) findViewById(R.id.selectBtn);
		btn.setOnClickListener(new SaveSelectionClickListener(this));

	}

	@Override
	public void onDestroy() {
		adView.destroy();
		// progressDialog is always set by this point because onCreate calls showProgress.
		progressDialog.dismiss();
		super.onDestroy();

	}

	@Override
	public void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

}
