package com.pritedex.education.formula;

import android.os.Handler;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A questions manager that loads questions through a posted task and hands them out in FIFO
 * order.
 */
public final class QuizManager {

	/**
	 * Handles background task.
	 */
	final Handler handler;

	/**
	 * Maintains a list of questions, in FIFO order.
	 */
	final LinkedList<Question> queue;

	/**
	 * Background task for loading questions from JSON source.
	 */
	private final Runnable loopTask;

	/**
	 * The activity controlling this quiz.
	 */
	final ActivityMain activity;

	/**
	 * This is the data source, which is read from JSON file.
	 */
	private QuestionLoader loader = null;

	/**
	 * The index of the source.
	 */
	private int index;

	/**
	 * True while running.
	 */
	public volatile boolean running;

	/**
	 * Constructor for the quiz manager.
	 *
	 * @param loader
	 *            the data source
	 * @param activity
	 *            the activity providing the index to start with
	 */
	public QuizManager(final QuestionLoader loader, final ActivityMain activity) {
		// The Handler binds to the looper of the constructing thread, so the posted task runs
		// there.
		handler = new Handler();
		queue = new LinkedList<Question>();
		loopTask = new QuestionPoster(this);

		this.activity = activity;
		this.loader = loader;
		running = true;
		// Resumes at the saved position, or at a random one when none is saved.
		index = activity.getCurrentQuestionId();

		handler.post(loopTask);
	}

	/**
	 * The question most recently taken.
	 */
	Question currentQuestion;

	/**
	 * Builds the question at the current index and advances the index.
	 *
	 * @return a Question, or null if the entry cannot be read
	 */
	final Question nextQuestion() {
		Question question = null;
		try {
			// An index past the array's end throws JSONException here, so null is returned.
			final JSONObject current = (JSONObject) loader.getQuestions().get(index);
			question = new Question(index, current.getString("question"),
					current.getString("answerA"), current.getString("answerB"),
					current.getString("answerC"), current.getString("answerD"));
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		// Advances even when reading fails, so a bad entry is skipped. The index wraps at 488,
		// e.g. 487 becomes 0. A later launch resumes at the saved index.
		index = (index + 1) % 488;
		activity.saveCurrentQuestion(index);
		return question;
	}

	/**
	 * Take a question. This method busy-waits until a question is queued.
	 *
	 * @return a questions
	 */
	public final Question takeQuestion() {
		// Returns only after the posted task has queued a question. Nothing here sleeps or times
		// out.
		while (queue.size() == 0) {
			// busy loop
		}
		return currentQuestion = queue.pop();
	}

}
