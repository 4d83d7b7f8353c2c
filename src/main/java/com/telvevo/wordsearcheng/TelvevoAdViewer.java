/*
 * Downloads a list of ads for other apps once per instance on a background thread, then on the UI
 * thread puts one ad in each image view and hides the views left over. The constructor starts the
 * download. UpdateViews rebinds to a new set of views and redraws if the list has already arrived.
 * ReadLines is shared with AppPromoter. Until the list arrives, the views are left as they are.
 */
package com.telvevo.wordsearcheng;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WebCachedImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * House ads for other apps. The ad list is downloaded once, one ad a line:
 * package|image URL|link. The line for this app's own package is left out.
 */
public class TelvevoAdViewer {
	private final Activity activity;
	private final String packageName;
	private View adContainer;
	private ArrayList<WebCachedImageView> adViews;
	private ArrayList<String[]> ads;

	public TelvevoAdViewer(Activity activity, final String url, String packageName,
			View adContainer, ArrayList<WebCachedImageView> adViews) {
		this.activity = activity;
		this.packageName = packageName;
		this.adContainer = adContainer;
		this.adViews = adViews;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// If the download fails, ads stays null, so later UpdateViews calls never show
					// ads and the container keeps whatever visibility it had.
					final ArrayList<String[]> loaded = LoadAds(url);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ads = loaded;
							// Fills whichever views are bound when the post runs, which may be
							// views passed to UpdateViews after the download began.
							ShowAds();
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private ArrayList<String[]> LoadAds(String url) throws IOException {
		ArrayList<String[]> loaded = new ArrayList<String[]>();
		for (String line : ReadLines(url)) {
			// The pipe is escaped because split takes a regex. split drops trailing empty parts,
			// so a line like "a|b|" has two parts and is skipped.
			String[] ad = line.split("\\|");
			if (ad.length == 3 && !ad[0].trim().equals(packageName))
				loaded.add(ad);
		}
		return loaded;
	}

	/**
	 * The non-blank lines of a text file on the web, trimmed.
	 */
	static ArrayList<String> ReadLines(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url)
				.openConnection();
		try {
			// For an HTTP error status such as 404, getInputStream throws an IOException, so the
			// caller's catch handles a missing file.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			ArrayList<String> lines = new ArrayList<String>();
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0)
					lines.add(line.trim());
			}
			return lines;
		} finally {
			// disconnect runs even when reading fails, and it also ends the reader's stream.
			connection.disconnect();
		}
	}

	/**
	 * Binds the views of a new main layout, and shows the ads already loaded there.
	 */
	public void UpdateViews(View adContainer, ArrayList<WebCachedImageView> adViews) {
		this.adContainer = adContainer;
		this.adViews = adViews;
		if (ads != null)
			ShowAds();
	}

	public void Hide() {
		// Needs a container bound by the constructor or UpdateViews.
		adContainer.setVisibility(View.GONE);
	}

	private void ShowAds() {
		// Ads beyond the view count are ignored. For example, 2 ads and 3 views leave the third
		// view GONE.
		for (int i = 0; i < adViews.size(); i++) {
			WebCachedImageView adView = adViews.get(i);
			if (i < ads.size()) {
				final String[] ad = ads.get(i);
				adView.setVisibility(View.VISIBLE);
				adView.setImageUrl(ad[1].trim());
				adView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each listener captures its own ad, so every view opens its own link.
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(ad[2].trim())));
					}
				});
			} else {
				adView.setVisibility(View.GONE);
			}
		}
		// An empty list, such as one holding only this app's own line, hides the whole container.
		adContainer.setVisibility(ads.isEmpty() ? View.GONE : View.VISIBLE);
	}
}
