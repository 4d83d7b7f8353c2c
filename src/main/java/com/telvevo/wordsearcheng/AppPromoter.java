/*
 * Fetches a promo file on a background thread and keeps its first two lines for the result dialog.
 * The field is set through runOnUiThread, so getPromoInfo returns null until that post has run. It
 * stays null if the file has fewer than two lines or the download fails.
 */
package com.telvevo.wordsearcheng;

import android.app.Activity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Promotes another app in the result dialog. The promo file has the link to open on its first
 * line and the image URL on its second.
 */
public class AppPromoter {
	static final String PROMO_URL = "http://www.games.example/wordsearch/promo.txt";
	private final Activity activity;
	private String[] promoInfo;

	public AppPromoter(Activity activity) {
		this.activity = activity;
	}

	public void Init() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final ArrayList<String> lines = TelvevoAdViewer.ReadLines(PROMO_URL);
					if (lines.size() < 2)
						return;
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							promoInfo = new String[] { lines.get(0), lines.get(1) };
						}
					});
				} catch (IOException e) {
					// A failed download is only logged and is never retried.
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * { link, image URL } once the promo is loaded, else null.
	 */
	public String[] getPromoInfo() {
		return promoInfo;
	}
}
