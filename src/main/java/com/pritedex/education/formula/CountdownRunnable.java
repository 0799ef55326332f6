/*
 * Refreshes the timer label every 500 ms from host.deadlineMillis while the quiz runs and ends the
 * quiz once the deadline has passed.
 */
package com.pritedex.education.formula;

final class CountdownRunnable implements Runnable {
	private QuizFragment host;
	
	CountdownRunnable(QuizFragment host) {
		this.host = host;
	}
	
	@Override
	public final void run() {
		if (host.running) {
			long timeLeft = host.deadlineMillis - System.currentTimeMillis();
			
			// finishQuiz clears running, so the runnable reposted below stops on its next pass.
			if (timeLeft <= 0) {
				host.finishQuiz();
			}
			
			// Example: 125000 ms left gives 2 minutes and 5 seconds, shown as 02:05.
			int minutes = (int) ((timeLeft / 1000) / 60);
			int seconds = (int) ((timeLeft / 1000) % 60);
			
			host.timerText.setText(String.format("%02d:%02d", minutes, seconds));
			host.timerHandler.postDelayed(this, 500);
		}
	}
}
