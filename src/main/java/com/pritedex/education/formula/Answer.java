/*
 * Immutable pairing of an answer's text with whether it is the correct one; both fields are fixed
 * at construction.
 */
package com.pritedex.education.formula;

/**
 * One of a question's four answers.
 */
public final class Answer {

	private final String text;

	private final boolean correct;

	public Answer(final String text, final boolean correct) {
		this.text = text;
		this.correct = correct;
	}

	public final String getText() {
		return text;
	}

	public final boolean isCorrect() {
		return correct;
	}

}
