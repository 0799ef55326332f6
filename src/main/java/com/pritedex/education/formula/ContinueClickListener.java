/*
 * Continue choice in the challenge dialog: sets pendingAction to 1 so NextQuestionRunnable
 * proceeds despite the wrong answer, spends one reward, then schedules the next question.
 */
package com.pritedex.education.formula;

import android.content.DialogInterface;

final class ContinueClickListener implements DialogInterface.OnClickListener {
	private ChallengeFragment host;
	
	ContinueClickListener(ChallengeFragment host) {
		this.host = host;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		host.pendingAction = 1;
		host.undoAward();
		
		host.scheduleNextQuestion();
	}
}
