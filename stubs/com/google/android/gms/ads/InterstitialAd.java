// Plain stand-in for Google's ads SDK, which no registry reached here serves: it serves no ads.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * An interstitial that never loads: a() (has loaded) answers false and b() (show) does nothing.
 */
public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public boolean a() {
		return false;
	}

	public void b() {
	}
}
