package com.pritedex.education.formula;

/**
 * QuizManager's loop task. While the manager runs it keeps one question queued and posts itself
 * again.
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
				manager.queue.add(manager.nextQuestion());
			}
			manager.handler.postDelayed(this, 500);
		}
	}

}
