package com.pritedex.education.formula;

/**
 * Counts every correct answer in row 8 and submits the total to its leaderboard on request while
 * the user is signed in.
 */
public final class ScoreSubmitter {

	private final GameCallbacks callbacks;

	private final KeyValueDatabase database;

	/**
	 * True while answers recorded since the last submit wait.
	 */
	private boolean waiting = false;

	public ScoreSubmitter(final GameCallbacks callbacks, final KeyValueDatabase database) {
		this.callbacks = callbacks;
		this.database = database;
	}

	private int getTotal() {
		return Integer.parseInt(database.getStore().getValue(8));
	}

	public final void onCorrect() {
		database.getStore().putValue(8, Integer.toString(getTotal() + 1));
		waiting = true;
	}

	public final void onWrong() {
		waiting = true;
	}

	/**
	 * Signed out, this changes nothing.
	 */
	public final void submit() {
		if (callbacks.isUserSignedIn()) {
			callbacks.submitScore(R.string.leaderboard_answers, getTotal());
			waiting = false;
		}
	}

	public final int getButtonBackground() {
		return waiting ? R.drawable.button_submit_pending : R.drawable.button_submit_done;
	}

}
