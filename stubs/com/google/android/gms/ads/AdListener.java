// Plain stand-in for Google's ads SDK, which no registry reached here serves: it serves no ads.
package com.google.android.gms.ads;

/**
 * a(): an ad has loaded. c(): an ad was closed.
 */
public abstract class AdListener {

	public void a() {
	}

	public void c() {
	}
}
