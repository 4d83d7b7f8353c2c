/*
 * Runs a word search game on top of a Play Games base activity. At creation it loads a word list
 * into a Model and requests an interstitial ad. On each start it inflates the main menu, where the
 * sign-in, sign-out, start and high-score buttons lead to onClick. Starting a game builds a puzzle
 * in a background task and then replaces the content view with a GameView. mCurScreen records
 * which screen is current and steers back-button handling and the sign-in callbacks. When a game
 * ends, SubmitScore shows a result dialog, sends the score to a leaderboard when online and signed
 * in, and rewrites the dialog text once the result arrives.
 */
package com.telvevo.wordsearcheng;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WebCachedImageView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevo.wordsearchcore.Model;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends BaseGameActivity implements
		View.OnClickListener, OnLeaderboardScoresLoadedListener {
	/**
	 * Holds either a view id passed to switchToScreen or one of the sentinel ids below; -1 means
	 * no screen has been recorded yet.
	 */
	private int mCurScreen = -1;
	/**
	 * These sentinels are compared only against mCurScreen, to tell the finished, main, game and
	 * help states apart in onBackPressed and the sign-in callbacks.
	 */
	private int gameFinishedNoScreen = 515151;
	private int mainScreenId = 11111;
	private int gameScreenId = 12345;
	private int helpScreenId = 56789;

	/**
	 * switchToScreen makes the matching view in this list visible and hides the rest, skipping any
	 * that the current layout lacks.
	 */
	static final int[] SCREENS = { R.id.screen_sign_in, R.id.screen_main,
			R.id.screen_wait };
	/**
	 * InitMainView rewires these buttons every time it inflates activity_main, so each one must
	 * exist in that layout.
	 */
	static final int[] CLICKABLES = { R.id.button_sign_in, R.id.button_sign_out,
			R.id.button_start, R.id.button_high_score };
	/**
	 * The score and time text is kept here so the asynchronous submit callback can rebuild the
	 * dialog text with a status line appended.
	 */
	String curResult;
	/**
	 * Subtracted from the display size in onCreate, e.g. a 1080x1920 display gives wid 1060 and hi
	 * 1900.
	 */
	static final int MARGIN = 20;
	static final int REQUEST_LEADERBOARD = 10003;
	/**
	 * Static and filled once by InitColors, so GetRandomColor works only after some instance has
	 * run onCreate.
	 */
	private static ArrayList<Integer> Colors;
	private InterstitialAd interstitial;
	private GameView gView;
	private Dialog dialog;
	private TextView dialogText;
	private Model model;
	protected boolean firstAdLoaded = false;
	AppPromoter ap;
	TelvevoAdViewer adViewer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		wid = metrics.widthPixels - MARGIN;
		hi = metrics.heightPixels - MARGIN;
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequestInter = new AdRequest.Builder().build();
		interstitial.loadAd(adRequestInter);
		InitModels();
		InitColors();
		// No layout is set yet, so findViewById returns null for every SCREENS id and this call
		// only records the wait screen in mCurScreen.
		switchToScreen(R.id.screen_wait);
		ap = new AppPromoter(this);
		ap.Init();

	}

	/**
	 * Creates the ad viewer on the first online call. Later calls rebind the existing viewer to
	 * the fresh views, because InitMainView re-inflates activity_main each time and leaves the old
	 * view references detached. When offline, the ad container is hidden instead.
	 */
	private void InitTelvevoAdViewer() {
		try {
			if (haveNetworkConnection()) {
				if (adViewer == null) {
					View adContainer = findViewById(R.id.adContainer);
					ArrayList<WebCachedImageView> adViews = new ArrayList<WebCachedImageView>();
					adViews.add(findViewById(R.id.adView1));
					adViews.add(findViewById(R.id.adView2));
					adViews.add(findViewById(R.id.adView3));
					adViewer = new TelvevoAdViewer(this,
							"http://www.games.example/wordsearch/ads.txt",
							getPackageName(), adContainer, adViews);
				} else {
					View adContainer = findViewById(R.id.adContainer);
					ArrayList<WebCachedImageView> adViews = new ArrayList<WebCachedImageView>();
					adViews.add(findViewById(R.id.adView1));
					adViews.add(findViewById(R.id.adView2));
					adViews.add(findViewById(R.id.adView3));
					adViewer.UpdateViews(adContainer, adViews);
				}
			} else {
				findViewById(R.id.adContainer).setVisibility(View.GONE);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Shows the interstitial if it has loaded; otherwise it may request another ad. nextInt(10)
	 * yields 0 to 9 and the test passes for 2 to 9, so about 8 in 10 calls that find no loaded ad
	 * start a new load.
	 */
	public void displayInterstitial() {

		if (interstitial.isLoaded()) {
			interstitial.show();
		} else {
			Random rnd = new Random();
			if(rnd.nextInt(10)>1){
				AdRequest adRequestInter = new AdRequest.Builder().build();
				interstitial.loadAd(adRequestInter);	
			}
		}
	}

	/**
	 * The null guard builds the model only once per activity. The word list is read from the
	 * WORDS.txt asset, and the wordsearch puzzle type is chosen before any generate call. The
	 * method is called from onCreate, and from the background task if the model is still null.
	 */
	private void InitModels() {
		if (model == null) {

			model = new Model();
			InputStream inputStream = null;
			try {
				inputStream = getAssets().open("WORDS.txt");

			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				model.loadWordList(inputStream);
			} catch (IOException e) {
				e.printStackTrace();
			}
			model.choosePuzzle(Model.PuzzleType.WORDSEARCH);
		}
	}

	/**
	 * Adds 22 colors, each with alpha 100 out of 255, so they are translucent.
	 */
	private void InitColors() {
		if (Colors == null) {
			Colors = new ArrayList<Integer>();
			Colors.add(Color.argb(100, 221, 30, 47));
			Colors.add(Color.argb(100, 6, 162, 203));
			Colors.add(Color.argb(100, 33, 133, 89));
			Colors.add(Color.argb(100, 62, 73, 87));
			Colors.add(Color.argb(100, 141, 58, 97));
			Colors.add(Color.argb(100, 215, 75, 75));
			Colors.add(Color.argb(100, 101, 153, 255));
			Colors.add(Color.argb(100, 153, 0, 51));
			Colors.add(Color.argb(100, 68, 50, 102));
			Colors.add(Color.argb(100, 140, 72, 159));
			Colors.add(Color.argb(100, 51, 0, 51));
			Colors.add(Color.argb(100, 102, 0, 51));
			Colors.add(Color.argb(100, 153, 51, 102));
			Colors.add(Color.argb(100, 102, 153, 102));
			Colors.add(Color.argb(100, 0, 0, 128));
			Colors.add(Color.argb(100, 255, 0, 128));
			Colors.add(Color.argb(100, 255, 20, 147));
			Colors.add(Color.argb(100, 51, 51, 255));
			Colors.add(Color.argb(100, 255, 69, 0));
			Colors.add(Color.argb(100, 255, 140, 0));
			Colors.add(Color.argb(100, 255, 165, 0));
			Colors.add(Color.argb(100, 255, 215, 0));
		}
	}

	/**
	 * Picks an index uniformly from 0 to size-1, e.g. 0 to 21 for the 22 colors above.
	 */
	public static int GetRandomColor() {
		Random rnd = new Random();
		int index = rnd.nextInt(Colors.size());
		return Colors.get(index);
	}

	/**
	 * Setting activity_main replaces whatever was showing, including a GameView. The buttons are
	 * then rewired and the main menu's visibility states are set.
	 */
	private void InitMainView() {
		setContentView(R.layout.activity_main);
		for (int id : CLICKABLES) {
			findViewById(id).setOnClickListener(this);
		}
		switchToMainScreen();
	}

	/**
	 * The wait screen shows while the task builds a puzzle. From Honeycomb on, executeOnExecutor
	 * with the thread pool runs the task in parallel rather than on the default serial executor.
	 */
	private void SwitchToGameScreen() {
		switchToScreen(R.id.screen_wait);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Honeycomb Later
			new StartGameTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			// prior to Honeycomb
			new StartGameTask().execute();
		}
	}

	/**
	 * Setting the finished sentinel means later back presses and sign-in callbacks match neither
	 * the game nor the main screen. The GameView handler is removed before super.onStop.
	 */
	@Override
	public void onStop() {
		stopKeepingScreenOn();
		mCurScreen = gameFinishedNoScreen;
		if (gView != null)
			gView.RemoveHandler();
		super.onStop();
	}

	/**
	 * InitMainView runs after super.onStart, so every return to the foreground rebuilds the main
	 * menu and drops any game view that was showing.
	 */
	@Override
	public void onStart() {
		switchToScreen(R.id.screen_wait);
		super.onStart();
		InitMainView();
	}

	public void onConnected(Bundle connectionHint) {
	}

	/**
	 * There are three cases. During a game, a confirmation discards the GameView, shows an
	 * interstitial and returns to the menu. The help screen goes straight back to the menu. Every
	 * other state asks for confirmation and then finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		if (mCurScreen == gameScreenId) {
			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.exit)
					.setMessage(R.string.exit_game_message)
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
									if (gView != null) {
										gView.RemoveHandler();
									}
									gView = null;
									displayInterstitial();
									InitMainView();
								}
							}).setNegativeButton(R.string.no, null).show();
		} else if(mCurScreen == helpScreenId){
			InitMainView();
		} else {
			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.exit)
					.setMessage(R.string.exit_app_message)
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface,
										int i) {
									MainActivity.this.gView = null;
									MainActivity.this.finish();
								}
							}).setNegativeButton(R.string.no, null).show();
		}
	}

	/**
	 * Views change only while the main menu is current; the null checks cover a layout that lacks
	 * these views.
	 */
	@Override
	public void onSignInFailed() {
		if (mCurScreen == mainScreenId) {
			View signInScreen = findViewById(R.id.screen_sign_in);
			View signOutScreen = findViewById(R.id.button_sign_out);
			if (signInScreen != null)
				signInScreen.setVisibility(View.VISIBLE);
			if (signOutScreen != null)
				signOutScreen.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSignInSucceeded() {
		// When offline, a successful sign-in leaves the sign-in view as it is, matching how
		// switchToMainScreen treats an offline state.
		if (haveNetworkConnection()) {
			if (mCurScreen == mainScreenId) {
				View signInScreen = findViewById(R.id.screen_sign_in);
				View signOutScreen = findViewById(R.id.button_sign_out);
				if (signInScreen != null)
					signInScreen.setVisibility(View.GONE);
				if (signOutScreen != null)
					signOutScreen.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Besides setting visibility, the method records the id in mCurScreen and hides the ad viewer
	 * if one exists.
	 */
	void switchToScreen(int screenId) {
		for (int id : SCREENS) {
			if (findViewById(id) != null) {
				findViewById(id).setVisibility(
						screenId == id ? View.VISIBLE : View.GONE);
			}
		}
		mCurScreen = screenId;
		if (adViewer != null) {
			adViewer.Hide();
		}

	}

	void switchToMainScreen() {
		mCurScreen = mainScreenId;
		findViewById(R.id.screen_wait).setVisibility(View.GONE);
		findViewById(R.id.button_start).setVisibility(View.VISIBLE);
		findViewById(R.id.button_high_score).setVisibility(View.VISIBLE);
		// The sign-out button appears only when the device is both online and signed in; in every
		// other case the sign-in screen shows.
		if (haveNetworkConnection() && this.isSignedIn()) {
			findViewById(R.id.screen_sign_in).setVisibility(View.GONE);
			findViewById(R.id.button_sign_out).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.screen_sign_in).setVisibility(View.VISIBLE);
			findViewById(R.id.button_sign_out).setVisibility(View.GONE);
		}
		// Runs last, after the button visibility is settled, so the ad container state reflects
		// the current network check.
		InitTelvevoAdViewer();
	}

	/**
	 * doInBackground fills the model off the UI thread. onPostExecute runs on the UI thread, marks
	 * the game screen as current and installs a GameView built from the matrix, two literal 10s
	 * and the finished list.
	 */
	private class StartGameTask extends AsyncTask<Void, Integer, Model> {

		@Override
		protected Model doInBackground(Void... params) {
			// Covers a task that runs before onCreate's model setup, so generate never sees a null
			// model.
			if (model == null)
				InitModels();
			model.generate();
			return model;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(Model model) {
			for (int id : SCREENS) {
				View vw = findViewById(id);
				if (vw != null) {
					vw.setVisibility(View.GONE);
				}
			}
			mCurScreen = gameScreenId;
			gView = new GameView(MainActivity.this, model.getMatrix(), 10, 10,
					model.GetFinishedList());
			setContentView(gView);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_start:
			SwitchToGameScreen();
			break;
		case R.id.button_high_score:
			if (haveNetworkConnection()) {
				if (isSignedIn()) {
					// The leaderboard opens only when the device is online and signed in;
					// otherwise a toast explains which of the two is missing.
					startActivityForResult(Games.Leaderboards
							.getLeaderboardIntent(getApiClient(), getResources()
									.getString(R.string.leaderboard_id)),
							REQUEST_LEADERBOARD);
				} else {
					Toast.makeText(this, R.string.google_plus_warning,
							Toast.LENGTH_LONG).show();
				}

			} else {
				Toast.makeText(this, R.string.no_internet_connection,
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.button_sign_out:
			if (haveNetworkConnection()) {
				// The buttons are swapped right after signOut without waiting for any callback.
				signOut();
				findViewById(R.id.screen_sign_in).setVisibility(View.VISIBLE);
				findViewById(R.id.button_sign_out).setVisibility(View.GONE);
			} else {
				Toast.makeText(this, R.string.no_internet_connection,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.button_sign_in:

			if (haveNetworkConnection()) {
				try {
					// Any exception from starting sign-in becomes a login_error toast. Outcomes
					// arrive through onSignInSucceeded and onSignInFailed.
					beginUserInitiatedSignIn();
				} catch (Exception ex) {
					Toast.makeText(this, R.string.login_error,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, R.string.no_internet_connection,
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	int currentPoint = 0;

	/**
	 * For example, point 120 and time "01:30" give curResult as the localized score label plus ":
	 * 120", a newline, and the time label plus ": 01:30". When online and signed in, the dialog
	 * first says the score is being submitted, and the callback later replaces that line. An
	 * interstitial follows in both branches.
	 */
	public void SubmitScore(int point, String time) {
		currentPoint = point;
		curResult = getString(R.string.score) + ": " + point + "\n"
				+ getString(R.string.time) + ": " + time;
		if (haveNetworkConnection() && this.isSignedIn()) {

			ShowResultDialog(curResult
					+ "\n"
					+ this
							.getString(R.string.submitting_score));
			PendingResult<Leaderboards.SubmitScoreResult> result = Games.Leaderboards
					.submitScoreImmediate(getApiClient(), getResources()
							.getString(R.string.leaderboard_id), point);
			result.setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() {

				@Override
				public void onResult(Leaderboards.SubmitScoreResult scoreResult) {

					// The callback runs later, and it writes into whichever dialog the field
					// refers to at that moment.
					if (dialog != null && dialogText != null) {

						String status = "";
						// On success the status starts as submitted_score and is replaced by the
						// first new best found, checked in the order all-time, weekly, daily. For
						// example, a weekly best that is not an all-time best shows
						// weekly_high_score.
						if (scoreResult.getStatus().isSuccess()) {
							status = MainActivity.this
									.getString(R.string.submitted_score);

							if (scoreResult
									.getScoreData().getScoreResult(
											LeaderboardVariant.TIME_SPAN_ALL_TIME)
									.newBest) {
								status = MainActivity.this
										.getString(R.string.all_times_high_score);
							} else if (scoreResult
									.getScoreData().getScoreResult(
											LeaderboardVariant.TIME_SPAN_WEEKLY)
									.newBest) {
								status = MainActivity.this
										.getString(R.string.weekly_high_score);
							} else if (scoreResult
									.getScoreData().getScoreResult(
											LeaderboardVariant.TIME_SPAN_DAILY)
									.newBest) {
								status = MainActivity.this
										.getString(R.string.daily_high_score);
							}

						} else {
							status = getString(R.string.score_submission_error);
						}
						dialogText.setText(curResult + "\n" + status);
					}
				}
			});

		} else {
			ShowResultDialog(curResult);
		}
		displayInterstitial();
	}

	/**
	 * Set in onCreate and used to size the result dialog at 90%, e.g. wid 1060 gives a width of
	 * 954.
	 */
	double wid = 0;
	double hi = 0;

	/**
	 * The dialog cannot be cancelled by the user, so the player must choose main menu or new game.
	 * The dialog and its text view are stored in fields for the submit callback.
	 */
	public void ShowResultDialog(String result) {
		int dialogWidth = (int) (wid * 0.9);
		int dialogHeight = (int) (hi * 0.9);
		dialog = new Dialog(MainActivity.this, R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.game_over_dialog);
		dialog.getWindow().setLayout(dialogWidth, dialogHeight);
		dialog.setCancelable(false);
		dialogText = dialog.findViewById(R.id.btngameover);
		dialogText.setText(result);
		// When promo info exists, index 1 is trimmed and used as the image URL and index 0 as the
		// link opened on tap. A tap opens the link only while online.
		final String[] promoInfo = ap.getPromoInfo();
		if (promoInfo != null) {
			WebCachedImageView imgView = dialog.findViewById(R.id.imgPromo);
			imgView.setVisibility(View.VISIBLE);
			imgView.setImageUrl(promoInfo[1].trim());
			imgView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MainActivity.this.dialog.cancel();
					if (haveNetworkConnection()) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setData(Uri.parse(promoInfo[0].trim()));
						MainActivity.this.startActivity(intent);
					}
				}
			});

		}
		// The main menu button cancels the dialog, stops the game view's handler, shows an
		// interstitial and rebuilds the menu.
		Button mainMenuBtn = dialog.findViewById(R.id.mainMenuBtn);
		mainMenuBtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				if(gView!=null)
				gView.RemoveHandler();
				displayInterstitial();
				InitMainView();
			}
		});
		// The new game button skips the interstitial and goes straight to building another puzzle.
		Button btnNewGame = dialog.findViewById(R.id.newGameBtn);
		btnNewGame.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				if(gView!=null)
				gView.RemoveHandler();
				SwitchToGameScreen();
			}
		});
		dialog.show();
	}

	void keepScreenOn() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Called from onStop, so the screen-on flag never outlasts a visible activity.
	 */
	void stopKeepingScreenOn() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Shows the base activity's alert, then restores the main menu buttons.
	 */
	void showGameError() {
		showAlert(getString(R.string.error),
				getString(R.string.game_problem));
		switchToMainScreen();
	}

	/**
	 * Scans every network and returns true if any network typed WIFI or MOBILE is connected;
	 * networks of other types are not counted.
	 */
	public boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {

			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	@Override
	public void onLeaderboardScoresLoaded(int statusCode, Leaderboard leaderboard,
			LeaderboardScoreBuffer scores) {
	}
}
