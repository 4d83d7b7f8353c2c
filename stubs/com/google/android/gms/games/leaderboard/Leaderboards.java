/*
 * Stand-in for Google Play services' Leaderboards (a sign-in and leaderboard service): no server
 * is reached. Each submission succeeds, and is a new best when it beats every score submitted
 * before in this process.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class Leaderboards {
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
	private long bestScore = Long.MIN_VALUE;

	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
	}

	/**
	 * The leaderboard id is ignored, so one best score is shared by every board; the real service
	 * tracks each leaderboard separately on its server.
	 */
	public synchronized PendingResult<SubmitScoreResult> submitScoreImmediate(
			GoogleApiClient client, String leaderboardId, long score) {
		boolean newBest = score > bestScore;
		if (newBest)
			bestScore = score;
		return new PendingResult<SubmitScoreResult>(new SubmitScoreResult(new Status(true),
				new ScoreSubmissionData(newBest)));
	}

	public static class SubmitScoreResult {
		private final Status status;
		private final ScoreSubmissionData scoreData;

		SubmitScoreResult(Status status, ScoreSubmissionData scoreData) {
			this.status = status;
			this.scoreData = scoreData;
		}

		public Status getStatus() {
			return status;
		}

		public ScoreSubmissionData getScoreData() {
			return scoreData;
		}
	}
}
