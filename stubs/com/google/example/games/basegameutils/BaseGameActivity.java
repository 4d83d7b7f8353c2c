/*
 * Stand-in for the games sample's sign-in helper BaseGameActivity: the games sign-in service can't
 * be reached, so sign-in succeeds at once. Each activity starts signed out.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
	private final GoogleApiClient mClient = new GoogleApiClient();
	private boolean mSignedIn = false;

	public GoogleApiClient getApiClient() {
		return mClient;
	}

	public boolean isSignedIn() {
		return mSignedIn;
	}

	public void beginUserInitiatedSignIn() {
		mSignedIn = true;
		onSignInSucceeded();
	}

	public void signOut() {
		mSignedIn = false;
	}

	protected void showAlert(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setNeutralButton(android.R.string.ok, null).show();
	}

	/**
	 * Never called by this stub; the real helper calls it when sign-in fails or is cancelled.
	 */
	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
