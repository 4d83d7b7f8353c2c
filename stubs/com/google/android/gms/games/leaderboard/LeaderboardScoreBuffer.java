/*
 * Stand-in for Google Play services' LeaderboardScoreBuffer, named by the app's unused listener.
 */
package com.google.android.gms.games.leaderboard;

public class LeaderboardScoreBuffer {
}
