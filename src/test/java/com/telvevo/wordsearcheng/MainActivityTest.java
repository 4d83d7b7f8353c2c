/*
 * Robolectric tests that drive MainActivity through its menu, a game, the result dialog, sign-in,
 * the back button and ads. An in-process HttpServer answers each path from served and logs it in
 * requested, and the JVM's HTTP proxy properties route the app's requests to it. Helpers find
 * placed words in the model's grid, drag across cells with synthetic MotionEvents, and poll with
 * waitFor, which idles the main looper so background downloads can post their results. Several
 * tests read private fields by name, such as model, foundWords, seconds and interstitial, so
 * renaming those breaks them.
 */
package com.telvevo.wordsearcheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.sun.net.httpserver.HttpServer;
import com.telvevo.wordsearchcore.Model;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's features, started from MainActivity as Robolectric hosts it. The fixed web host is
 * reached through the JVM's proxy settings, pointed at a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Base URL for the image links written into served file bodies.
	 */
	static final String WEB = "http://www.games.example/wordsearch/";
	/**
	 * These are concurrent collections because the server's threads write them while the test
	 * thread reads them.
	 */
	static final Map<String, byte[]> served = new ConcurrentHashMap<String, byte[]>();
	static final List<String> requested = new CopyOnWriteArrayList<String>();
	static HttpServer server;
	ActivityController<MainActivity> controller;

	@BeforeClass
	public static void startServer() throws IOException {
		// Port 0 takes any free port. The port actually bound is read back for the proxy setting.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requested.add(path);
			byte[] body = served.get(path);
			// A path with nothing served gets a 404 with no body (length -1), which the app's
			// readers see as a failed download.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// With these properties, plain-http connections go to this server whatever host the URL
		// names. The request keeps its URL path, so bodies are keyed like "/wordsearch/ads.txt".
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Before
	public void setUp() {
		// Cleared before each test so earlier bodies and request counts don't leak in, and the
		// network is set back to online.
		served.clear();
		requested.clear();
		setOnline(true);
	}

	/**
	 * A device names its networks; Robolectric's have no type name until a test gives them one.
	 */
	static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (Network network : cm.getAllNetworks()) {
			NetworkInfo info = cm.getNetworkInfo(network);
			// Applies to every network the manager reports: the type name follows the network
			// type, and the status follows the online flag.
			ReflectionHelpers.setField(info, "mTypeName",
					info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
			shadowOf(info).setConnectionStatus(online ? NetworkInfo.State.CONNECTED
					: NetworkInfo.State.DISCONNECTED);
		}
	}

	static byte[] png() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A 4 by 4 blank PNG, just enough for the image views to decode and show.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	MainActivity launch() {
		// setup() takes the activity through create, start and resume. The controller is kept for
		// tests that drive the lifecycle afterwards.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	static void idle() {
		// Runs the tasks posted to the main looper so far, including runOnUiThread posts from
		// download threads.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 400 times at 25 ms, about ten seconds, before the assertion fails.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	static GameView gameView(MainActivity activity) {
		// The GameView is the first child of the content frame only while a game is showing.
		// Otherwise this returns null.
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return content instanceof GameView ? (GameView) content : null;
	}

	static GameView newGame(MainActivity activity, GameView old) throws InterruptedException {
		// Width must be above 0 because the cell size, and so every drag coordinate, comes from
		// the width. Passing the old view makes the wait last until a replacement appears.
		waitFor(() -> gameView(activity) != null && gameView(activity) != old
				&& gameView(activity).getWidth() > 0);
		return gameView(activity);
	}

	static GameView startGame(MainActivity activity) throws InterruptedException {
		activity.findViewById(R.id.button_start).performClick();
		return newGame(activity, null);
	}

	static int visibility(MainActivity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	static boolean hasImage(View view) {
		return ((ImageView) view).getDrawable() != null;
	}

	static String dialogText(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.btngameover)).getText().toString();
	}

	static Intent nextStarted(MainActivity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static void answer(int button) {
		// Fails unless the latest alert dialog is showing, and idles afterwards so the button's
		// handler has run.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		idle();
	}

	/**
	 * Where the word stands forwards in a straight line, as { startRow, startCol, endRow, endCol }.
	 */
	static int[] locate(char[][] grid, String word) {
		// Tries every cell and all eight steps and returns the first occurrence that reads
		// forwards. A word placed backwards is therefore reported from its end cell, and an
		// accidental copy elsewhere may be the one returned; dragging either spells the word.
		int last = word.length() - 1;
		for (int row = 0; row < grid.length; row++)
			for (int col = 0; col < grid[row].length; col++)
				for (int dRow = -1; dRow <= 1; dRow++)
					for (int dCol = -1; dCol <= 1; dCol++) {
						int endRow = row + dRow * last, endCol = col + dCol * last;
						if ((dRow != 0 || dCol != 0) && endRow >= 0 && endRow < grid.length
								&& endCol >= 0 && endCol < grid[row].length) {
							StringBuilder letters = new StringBuilder();
							for (int i = 0; i <= last; i++)
								letters.append(grid[row + dRow * i][col + dCol * i]);
							if (letters.toString().equals(word))
								return new int[] { row, col, endRow, endCol };
						}
					}
		return null;
	}

	static void drag(GameView view, int fromRow, int fromCol, int toRow, int toCol) {
		// Assumes 10 columns, as Model.SIZE gives, and touches cell centres. DOWN goes at the
		// start, and MOVE and UP both go at the target, so the snapping in keepInLine runs on the
		// final cell.
		float cell = view.getWidth() / 10f;
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN,
				(fromCol + 0.5f) * cell, (fromRow + 0.5f) * cell, 0));
		for (int action : new int[] { MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, action,
					(toCol + 0.5f) * cell, (toRow + 0.5f) * cell, 0));
	}

	static Model model(MainActivity activity) {
		return ReflectionHelpers.getField(activity, "model");
	}

	static void findAll(MainActivity activity, GameView view) {
		// Dragging the last placed word ends the game and opens the result dialog.
		for (String word : model(activity).GetFinishedList()) {
			int[] cells = locate(model(activity).getMatrix(), word);
			drag(view, cells[0], cells[1], cells[2], cells[3]);
		}
	}

	@Test
	public void launchShowsMainMenu() {
		MainActivity activity = launch();
		assertEquals(View.VISIBLE, visibility(activity, R.id.button_start));
		assertEquals(View.VISIBLE, visibility(activity, R.id.button_high_score));
		assertEquals(View.VISIBLE, visibility(activity, R.id.screen_sign_in));
		assertEquals(View.GONE, visibility(activity, R.id.button_sign_out));
		assertEquals(View.GONE, visibility(activity, R.id.screen_wait));
	}

	@Test
	public void startShowsNewPuzzleWithEveryWordInLine() throws InterruptedException {
		MainActivity activity = launch();
		activity.findViewById(R.id.button_start).performClick();
		// The wait screen shows at once while the puzzle is built, before the GameView appears.
		assertEquals(View.VISIBLE, visibility(activity, R.id.screen_wait));
		newGame(activity, null);
		Model model = model(activity);
		char[][] grid = model.getMatrix();
		assertEquals(10, grid.length);
		// Needs the app's word list to yield eight placeable words.
		assertEquals(8, model.GetFinishedList().size());
		for (String word : model.GetFinishedList())
			assertNotNull(word, locate(grid, word));
		for (char[] row : grid)
			for (char letter : row)
				assertTrue(letter >= 'A' && letter <= 'Z');
		// A second generate draws fresh random words and letters, so the grid is expected to
		// differ.
		model.generate();
		assertFalse(Arrays.deepEquals(grid, model.getMatrix()));
	}

	@Test
	public void dragFindsListedWordsEitherWayAndClearsOthers() throws InterruptedException {
		MainActivity activity = launch();
		GameView view = startGame(activity);
		List<String> found = ReflectionHelpers.getField(view, "foundWords");
		List<int[]> lines = ReflectionHelpers.getField(view, "foundLines");
		// This two-cell drag is expected to spell no listed word, and the selection is expected to
		// be cleared on UP.
		drag(view, 0, 0, 0, 1);
		assertTrue(found.isEmpty());
		assertNull(ReflectionHelpers.getField(view, "selection"));
		List<String> words = new ArrayList<String>(model(activity).GetFinishedList());
		words.sort((a, b) -> a.length() - b.length());
		String first = words.get(0);
		int[] cells = locate(model(activity).getMatrix(), first);
		// Dragging the shortest word from its end back to its start checks the backwards match.
		drag(view, cells[2], cells[3], cells[0], cells[1]);
		assertEquals(Arrays.asList(first), found);
		List<Integer> colors = ReflectionHelpers.getStaticField(MainActivity.class, "Colors");
		// A found word's colour has to come from MainActivity's static Colors list.
		assertTrue(colors.contains(lines.get(0)[4]));
		// A drag that strays one cell off the longest word's line still keeps to it.
		String second = words.get(words.size() - 1);
		cells = locate(model(activity).getMatrix(), second);
		// A horizontal word's end is moved one row down, a vertical word's end one column right,
		// and a diagonal's end one column further along. For example, for a word from (0,0) to
		// (3,3), the touch at (3,4) gives dRow 3 and dCol 4, which snaps to the diagonal of length
		// 3, back at (3,3).
		int offRow = cells[0] == cells[2] ? 1 : 0;
		int offCol = offRow == 1 ? 0 : cells[1] == cells[3] ? 1 : Integer.signum(cells[3] - cells[1]);
		drag(view, cells[0], cells[1], cells[2] + offRow, cells[3] + offCol);
		assertEquals(Arrays.asList(first, second), found);
	}

	@Test
	public void lastWordShowsResultThenNewGameOrMenu() throws InterruptedException {
		MainActivity activity = launch();
		GameView view = startGame(activity);
		int words = model(activity).GetFinishedList().size();
		// Advancing the clock 65 seconds runs the tick 65 times, so the bonus is 300 - 65 = 235
		// and the time reads 1:05.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
		findAll(activity, view);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Score: " + (words * 100 + 235) + "\nTime: 1:05", dialogText(dialog));
		// The new-game button closes the dialog and puts up a different GameView, which newGame
		// waits for.
		dialog.findViewById(R.id.newGameBtn).performClick();
		assertFalse(dialog.isShowing());
		view = newGame(activity, view);
		findAll(activity, view);
		ShadowDialog.getLatestDialog().findViewById(R.id.mainMenuBtn).performClick();
		assertNull(gameView(activity));
		assertEquals(View.VISIBLE, visibility(activity, R.id.button_start));
	}

	@Test
	public void signedInScoreGoesToLeaderboard() {
		MainActivity activity = launch();
		activity.findViewById(R.id.button_sign_in).performClick();
		// The score is submitted directly, with no game played.
		activity.SubmitScore(1000, "1:00");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Score: 1000\nTime: 1:00\nSubmitting score…", dialogText(dialog));
		// The text changes only after idling, so the leaderboard's answer arrives as a posted
		// main-thread task. The lower second score then reports a plain submission.
		idle();
		assertEquals("Score: 1000\nTime: 1:00\nNew all-time high score!", dialogText(dialog));
		activity.SubmitScore(500, "2:00");
		idle();
		assertEquals("Score: 500\nTime: 2:00\nScore submitted.",
				dialogText(ShadowDialog.getLatestDialog()));
	}

	@Test
	public void highScoresNeedSignInAndNetwork() {
		MainActivity activity = launch();
		View highScore = activity.findViewById(R.id.button_high_score);
		// Without sign-in the button only shows a warning toast. After sign-in it opens the
		// leaderboard for a result, and when offline it shows the no-connection toast.
		highScore.performClick();
		assertEquals(activity.getString(R.string.google_plus_warning),
				ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.button_sign_in).performClick();
		highScore.performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity)
				.getNextStartedActivityForResult();
		assertEquals(MainActivity.REQUEST_LEADERBOARD, started.requestCode);
		assertEquals(activity.getString(R.string.leaderboard_id),
				started.intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
		setOnline(false);
		highScore.performClick();
		assertEquals(activity.getString(R.string.no_internet_connection),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signInAndOutSwapTheButtonsOnlyOnline() {
		MainActivity activity = launch();
		activity.findViewById(R.id.button_sign_in).performClick();
		assertEquals(View.GONE, visibility(activity, R.id.screen_sign_in));
		assertEquals(View.VISIBLE, visibility(activity, R.id.button_sign_out));
		setOnline(false);
		// Signing out while offline is refused with a toast and leaves the sign-out button
		// showing.
		activity.findViewById(R.id.button_sign_out).performClick();
		assertEquals(View.VISIBLE, visibility(activity, R.id.button_sign_out));
		assertEquals(activity.getString(R.string.no_internet_connection),
				ShadowToast.getTextOfLatestToast());
		setOnline(true);
		activity.findViewById(R.id.button_sign_out).performClick();
		assertEquals(View.VISIBLE, visibility(activity, R.id.screen_sign_in));
		assertEquals(View.GONE, visibility(activity, R.id.button_sign_out));
		assertFalse(activity.isSignedIn());
	}

	@Test
	public void backAsksBeforeLeavingGameOrApp() throws InterruptedException {
		MainActivity activity = launch();
		GameView view = startGame(activity);
		// Back asks first. No keeps the same GameView, yes returns to the menu, and back at the
		// menu asks again, where yes finishes the activity.
		activity.onBackPressed();
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertSame(view, gameView(activity));
		activity.onBackPressed();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, visibility(activity, R.id.button_start));
		activity.onBackPressed();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void houseAdsShowOtherAppsOnlineOnly() throws Exception {
		// The third line carries this app's own package, so only two ads show and adView3 stays
		// hidden.
		served.put("/wordsearch/ads.txt", ("other.one|" + WEB + "one.png|http://one.example/\n"
				+ "other.two|" + WEB + "two.png|http://two.example/\n"
				+ "com.telvevo.wordsearcheng|" + WEB + "own.png|http://own.example/\n").getBytes());
		served.put("/wordsearch/one.png", png());
		served.put("/wordsearch/two.png", png());
		MainActivity activity = launch();
		waitFor(() -> hasImage(activity.findViewById(R.id.adView1))
				&& hasImage(activity.findViewById(R.id.adView2)));
		assertEquals(View.VISIBLE, visibility(activity, R.id.adContainer));
		assertEquals(View.GONE, visibility(activity, R.id.adView3));
		activity.findViewById(R.id.adView2).performClick();
		Intent intent = nextStarted(activity);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://two.example/", intent.getDataString());
		activity.findViewById(R.id.button_start).performClick();
		// Starting a game hides the ads straight away.
		assertEquals(View.GONE, visibility(activity, R.id.adContainer));
		newGame(activity, null);
		activity.onBackPressed();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, visibility(activity, R.id.adContainer));
		assertTrue(hasImage(activity.findViewById(R.id.adView1)));
		// A single request after returning from the game shows the list is downloaded once and
		// reused.
		assertEquals(1, requested.stream().filter(p -> p.endsWith("ads.txt")).count());
		setOnline(false);
		// A fresh launch while offline is expected to keep the ad container hidden.
		assertEquals(View.GONE, visibility(launch(), R.id.adContainer));
	}

	@Test
	public void promoInResultDialogOpensItsLink() throws Exception {
		served.put("/wordsearch/promo.txt", ("http://promo.example/\n" + WEB + "promo.png\n").getBytes());
		served.put("/wordsearch/promo.png", png());
		MainActivity activity = launch();
		// Waits for the promo to load before scoring, because the dialog is expected to read it
		// when built.
		waitFor(() -> activity.ap.getPromoInfo() != null);
		activity.SubmitScore(900, "0:30");
		Dialog dialog = ShadowDialog.getLatestDialog();
		View promo = dialog.findViewById(R.id.imgPromo);
		waitFor(() -> hasImage(promo));
		promo.performClick();
		// Clicking the promo image closes the dialog and opens the link from the file's first
		// line.
		assertFalse(dialog.isShowing());
		assertEquals("http://promo.example/", nextStarted(activity).getDataString());

		served.clear();
		requested.clear();
		MainActivity withoutPromo = launch();
		// Nothing is served now, so promo.txt gets a 404. Idling afterwards lets any posted work
		// run before the dialog is built without a promo.
		waitFor(() -> requested.contains("/wordsearch/promo.txt"));
		idle();
		withoutPromo.SubmitScore(900, "0:30");
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.imgPromo).getVisibility());
		dialog.findViewById(R.id.mainMenuBtn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(View.VISIBLE, visibility(withoutPromo, R.id.button_start));
	}

	@Test
	public void interstitialShowsLoadedAdElseLoadsAnother() {
		MainActivity activity = launch();
		InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstitial");
		// An ad is expected to be loaded at launch and used up by the first display, and later
		// calls are expected to load another within 50 tries.
		assertTrue(interstitial.isLoaded());
		activity.displayInterstitial();
		assertFalse(interstitial.isLoaded());
		for (int i = 0; i < 50 && !interstitial.isLoaded(); i++)
			activity.displayInterstitial();
		assertTrue(interstitial.isLoaded());
	}

	@Test
	public void stopHaltsTimerAndRestartShowsMenu() throws InterruptedException {
		MainActivity activity = launch();
		GameView view = startGame(activity);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		controller.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Only the two seconds before stop are counted, so stopping the activity removes the
		// timer.
		assertEquals(2, (int) ReflectionHelpers.getField(view, "seconds"));
		controller.restart().resume();
		// Restarting after stop returns to the menu instead of the game.
		assertNull(gameView(activity));
		assertEquals(View.VISIBLE, visibility(activity, R.id.button_start));
	}
}
