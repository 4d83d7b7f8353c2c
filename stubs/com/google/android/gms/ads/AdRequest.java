/*
 * Stand-in for Google Play services' AdRequest (ads): a plain request with no targeting, enough
 * for the app's interstitial calls.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
