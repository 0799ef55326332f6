package com.pritedex.education.formula;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Question with four answers.
 */
public final class Question {

	/**
	 * Maintains the list of answers.
	 */
	private ArrayList<Answer> answers = new ArrayList<Answer>();

	/**
	 * The index of this question in the source.
	 */
	private final int number;

	/**
	 * Creates a new question.
	 *
	 * @param number
	 *            the index of this question in the source
	 * @param questionText
	 *            the question text
	 * @param answer_1
	 *            the correct answer
	 * @param answer_2
	 *            the wrong answer
	 * @param answer_3
	 *            the wrong answer
	 * @param answer_4
	 *            the wrong answer
	 */
	public Question(final int number, final String questionText, final String answer_1,
			final String answer_2, final String answer_3, final String answer_4) {
		// The number is the source index the question was read from.
		this.number = number;

		text = questionText;

		answers.add(new Answer(answer_1, true)); // add correct answer
		answers.add(new Answer(answer_2, false));
		answers.add(new Answer(answer_3, false));
		answers.add(new Answer(answer_4, false));

		// After shuffling, the correct answer's position is known only through its isCorrect flag.
		// Use getCorrectIndex rather than assuming index 0.
		Collections.shuffle(answers); // shuffle answers
	}

	/**
	 * Gets the answer by the given identity, which is 0, 1, 2 or 3.
	 *
	 * @param i
	 *            the identity
	 * @return the answer
	 */
	public final Answer getAnswer(final int i) {
		// There are always exactly four answers, so valid ids are 0 to 3.
		if (i < 0 || i > 3) {
			throw new IllegalArgumentException("Wrong answer id");
		}
		return answers.get(i);
	}

	/**
	 * The question text to display.
	 */
	private final String text;

	/**
	 * Returns the question text.
	 *
	 * @return the question
	 */
	public final String getText() {
		return text;
	}

	/**
	 * Returns this question's number.
	 *
	 * @return the number
	 */
	public final int getNumber() {
		return number;
	}

	/**
	 * Gets the index of the correct answer.
	 *
	 * @return the index of the correct answer
	 */
	public final int getCorrectIndex() {
		// Exactly one answer is built as correct, so for questions from this constructor the loop
		// always returns.
		for (int i = 0; i < answers.size(); ++i) {
			if (answers.get(i).isCorrect()) {
				return i;
			}
		}
		throw new IllegalArgumentException("Error");
	}

}
