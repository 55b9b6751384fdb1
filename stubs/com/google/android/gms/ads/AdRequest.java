// Plain stand-in for Google's ads SDK, which no registry reached here serves: it serves no ads.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
