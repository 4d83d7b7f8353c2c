/*
 * Stand-in for Google Play services' Games entry point (sign-in and leaderboards): only the
 * leaderboards that the app uses, answered in this process.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
	public static final Leaderboards Leaderboards = new Leaderboards();
}
