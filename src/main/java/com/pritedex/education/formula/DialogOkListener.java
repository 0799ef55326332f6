package com.pritedex.education.formula;

import android.content.DialogInterface;

/**
 * OK button of the remove-ads offer: starts the purchase.
 */
final class DialogOkListener implements DialogInterface.OnClickListener {

	private final ActivityMain activity;

	DialogOkListener(final ActivityMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
		activity.purchaseAdRemoval();
	}

}
