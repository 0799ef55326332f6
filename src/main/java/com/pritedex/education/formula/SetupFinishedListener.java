package com.pritedex.education.formula;

import com.google.android.gms.analytics.HitBuilders;

/**
 * Billing setup done: on success the owned purchases are asked for, on failure an error shows.
 */
final class SetupFinishedListener implements BillingService.SetupListener {

	private final ActivityMain activity;

	SetupFinishedListener(final ActivityMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onSetupFinished(final boolean success, final String message) {
		if (success) {
			activity.billing.queryPurchases(activity.billingListener);
		} else {
			activity.getTracker().send(new HitBuilders.EventBuilder().setCategory("BILLING")
					.setAction("ERROR").setLabel("Problem setting up billing: " + message).build());
			activity.showBillingError("Problem setting up billing: " + message);
		}
	}

}
