/*
 * Receives the owned purchases once they load. Each entry with SKU disable_ads whose payload the
 * activity accepts sends a RESTORED billing event and turns ads off.
 */
package com.pritedex.education.formula;

import com.google.android.gms.analytics.HitBuilders;

import java.util.List;

/**
 * Restores the ad removal from the owned purchases.
 */
final class ConnectionListener implements BillingConnectionListener {

	private final ActivityMain activity;

	ConnectionListener(final ActivityMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onPurchasesLoaded(final List<Purchase> owned) {
		for (final Purchase purchase : owned) {
			// Both checks must pass. A matching SKU whose payload fails verification is skipped
			// with no event.
			if ("disable_ads".equals(purchase.getSku()) && activity.verifyDeveloperPayload(purchase)) {
				activity.getTracker().send(new HitBuilders.EventBuilder().setCategory("BILLING")
						.setAction("RESTORED").build());
				activity.setAdsRemoved(true);
			}
		}
	}

}
