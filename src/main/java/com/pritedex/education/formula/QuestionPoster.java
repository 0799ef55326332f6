package com.pritedex.education.formula;

/**
 * QuizManager's loop task. While the manager runs it keeps the next question queued, saves that
 * question's number so that a later launch resumes there, and posts itself again.
 */
final class QuestionPoster implements Runnable {

	private final QuizManager manager;

	QuestionPoster(final QuizManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		if (manager.running) {
			if (manager.queue.isEmpty()) {
				final Question question = manager.nextQuestion();
				manager.queue.add(question);
				manager.activity.saveCurrentQuestion(question.getNumber());
			}
			manager.handler.postDelayed(this, 500);
		}
	}

}
