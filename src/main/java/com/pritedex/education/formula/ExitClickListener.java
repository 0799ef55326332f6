/*
 * Confirms leaving the quiz: clearing running stops the countdown and blink loops, then popping
 * the back stack returns to the screen that added the quiz.
 */
package com.pritedex.education.formula;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	private QuizFragment host;

	ExitClickListener(QuizFragment host) {
		this.host = host;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		host.running = false;
		host.getActivity().getSupportFragmentManager().popBackStack();
	}
}
