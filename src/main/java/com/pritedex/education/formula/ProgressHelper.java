package com.pritedex.education.formula;

import java.util.Map;
import java.util.TreeMap;

/**
 * Holds a round's stats until flush, which writes each to its row (5 level, 6 practice score, 7
 * best streak), keeping the higher of the stored and the new value, and submits it to that stat's
 * leaderboard while the user is signed in.
 */
public final class ProgressHelper {

	private final KeyValueDatabase database;

	private final Map<Integer, Integer> pending = new TreeMap<Integer, Integer>();

	private GameCallbacks callbacks;

	public ProgressHelper(final KeyValueDatabase database) {
		this.database = database;
	}

	public final void attach(final GameCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public final void setStat(final int row, final int value) {
		pending.put(row, value);
	}

	public final boolean hasPending() {
		return !pending.isEmpty();
	}

	public final void flush() {
		for (final Map.Entry<Integer, Integer> stat : pending.entrySet()) {
			final int row = stat.getKey();
			final int best = Math.max(Integer.parseInt(database.getStore().getValue(row)),
					stat.getValue());
			database.getStore().putValue(row, Integer.toString(best));
			if (callbacks.isUserSignedIn()) {
				callbacks.submitScore(row == 5 ? R.string.leaderboard_level
						: row == 6 ? R.string.leaderboard_practice : R.string.leaderboard_streak, best);
			}
		}
		pending.clear();
	}

}
