// Stand-in for Google Play games services' leaderboards, which can't be reached here: scores are
// kept in the client, the best one per leaderboard.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	public static final class Leaderboards {
		public static Intent getAllLeaderboardsIntent(final GoogleApiClient client) {
			return new Intent(Games.class.getName() + ".SHOW_LEADERBOARDS");
		}

		public static void submitScore(final GoogleApiClient client, final String leaderboardId,
				final long score) {
			final Long best = client.bestScores.get(leaderboardId);
			if (best == null || score > best) {
				client.bestScores.put(leaderboardId, score);
			}
		}
	}
}
