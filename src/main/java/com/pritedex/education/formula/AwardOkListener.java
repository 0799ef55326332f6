/*
 * Positive-button handler for the award dialog built by QuizFragment.showAwardDialog; pressing it
 * changes no quiz state.
 */
package com.pritedex.education.formula;

import android.content.DialogInterface;

final class AwardOkListener implements DialogInterface.OnClickListener {
	AwardOkListener(QuizFragment host) { }
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// the dialog closes by itself
	}
}
