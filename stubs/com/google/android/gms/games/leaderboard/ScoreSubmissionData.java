/*
 * Stand-in for Google Play services' ScoreSubmissionData: whether a submitted score is a new best.
 * The stand-in keeps one best score, so every time span answers alike.
 */
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {
	private final boolean newBest;

	public ScoreSubmissionData(boolean newBest) {
		this.newBest = newBest;
	}

	public Result getScoreResult(int timeSpan) {
		return new Result(newBest);
	}

	public static final class Result {
		public final boolean newBest;

		Result(boolean newBest) {
			this.newBest = newBest;
		}
	}
}
