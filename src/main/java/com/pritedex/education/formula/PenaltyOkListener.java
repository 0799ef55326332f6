/*
 * Positive-button handler for the penalty dialog from QuizFragment.showPenaltyDialog; pressing it
 * changes no quiz state.
 */
package com.pritedex.education.formula;

import android.content.DialogInterface;

final class PenaltyOkListener implements DialogInterface.OnClickListener {
	PenaltyOkListener(QuizFragment host) { }
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// the dialog closes by itself
	}
}
