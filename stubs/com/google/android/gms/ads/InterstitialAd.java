/*
 * Stand-in for Google Play services' InterstitialAd (ads): no ad service is reached. loadAd makes
 * an ad ready and show uses it up, so both branches of the app's displayInterstitial run.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Displays nothing; the real show opens a full-screen ad.
	 */
	public void show() {
		loaded = false;
	}
}
