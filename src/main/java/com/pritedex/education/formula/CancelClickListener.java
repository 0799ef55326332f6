/*
 * Negative-button handler for the quit dialog from QuizFragment.showQuitDialog; pressing it leaves
 * the quiz running unchanged.
 */
package com.pritedex.education.formula;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(QuizFragment host) { }
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// the dialog closes by itself
	}
}
