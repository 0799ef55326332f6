/*
 * Runs one second after an answer in the challenge: a wrong answer the player did not continue
 * from ends the run; otherwise the option colours are reset, any level-up is applied and the next
 * question is loaded.
 */
package com.pritedex.education.formula;

final class NextQuestionRunnable implements Runnable {
	private ChallengeFragment host;
	
	NextQuestionRunnable(ChallengeFragment host) {
		this.host = host;
	}
	
	@Override
	public final void run() {
		// Both pendingAction 2 (declined) and 0 (no rewards left, so no dialog) end the run after
		// a wrong answer.
		if (host.answeredWrong && host.pendingAction != 1) {
			host.finishQuiz();
		} else {
			// Clears the correct and wrong colouring from the previous answer; buttons disabled by
			// a hint are re-enabled by loadNextQuestion.
			host.option0Button.setBackgroundResource(R.drawable.button_question);
			host.option1Button.setBackgroundResource(R.drawable.button_question);
			host.option2Button.setBackgroundResource(R.drawable.button_question);
			host.option3Button.setBackgroundResource(R.drawable.button_question);

			// Must run before loadNextQuestion, which clears answeredWrong that advanceLevel reads.
			host.advanceLevel();

			host.loadNextQuestion();
		}
	}
}
