package com.pritedex.education.formula;

import com.google.android.gms.analytics.HitBuilders;

/**
 * End of the remove-ads purchase: a failed one shows an error, a made one that carries the
 * expected payload removes the ads.
 */
final class PurchaseFinishedListener implements PurchaseListener {

	private final ActivityMain activity;

	PurchaseFinishedListener(final ActivityMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onPurchaseFinished(final boolean success, final String message,
			final Purchase purchase) {
		if (!success) {
			activity.getTracker().send(new HitBuilders.EventBuilder().setCategory("BILLING")
					.setAction("ERROR").setLabel(message).build());
			activity.showBillingError(message);
		} else if (activity.verifyDeveloperPayload(purchase)) {
			activity.getTracker().send(new HitBuilders.EventBuilder().setCategory("BILLING")
					.setAction("PURCHASED").build());
			activity.setAdsRemoved(true);
		}
	}

}
