/*
 * Negative-button handler for the hint dialog; declining keeps the penalty and leaves the hint
 * button enabled.
 */
package com.pritedex.education.formula;

import android.content.DialogInterface;

final class StayClickListener implements DialogInterface.OnClickListener {
	StayClickListener(QuizFragment host) { }
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// the dialog closes by itself
	}
}
