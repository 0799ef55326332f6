package com.pritedex.education.formula;

/**
 * What the progress helpers need of the games account.
 */
public interface GameCallbacks {

	boolean isUserSignedIn();

	/**
	 * @param leaderboardConstant
	 *            a string resource that holds the leaderboard's id
	 */
	void submitScore(int leaderboardConstant, int score);

}
