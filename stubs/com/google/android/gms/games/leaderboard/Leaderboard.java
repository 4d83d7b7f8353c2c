/*
 * Stand-in for Google Play services' Leaderboard, named by the app's unused listener.
 */
package com.google.android.gms.games.leaderboard;

public interface Leaderboard {
}
