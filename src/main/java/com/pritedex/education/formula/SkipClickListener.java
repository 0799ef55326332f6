/*
 * Decline choice in the challenge continue dialog: sets pendingAction to 2 without spending a
 * reward, so NextQuestionRunnable ends the run after the delay.
 */
package com.pritedex.education.formula;

import android.content.DialogInterface;

final class SkipClickListener implements DialogInterface.OnClickListener {
	private ChallengeFragment host;
	
	SkipClickListener(ChallengeFragment host) {
		this.host = host;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		host.pendingAction = 2;
		host.scheduleNextQuestion();
	}
}
