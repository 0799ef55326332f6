// Stand-in for the Play billing helper: no store can be reached here. Setup succeeds, nothing is
// owned and a purchase flow answers unpaid; only a purchase that a test's own recordPurchase
// call has recorded is owned and can be bought. The public key is not checked.
package com.pritedex.education.formula;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BillingService {
	/**
	 * Told whether setup succeeded.
	 */
	public interface SetupListener {
		void onSetupFinished(boolean success, String message);
	}

	private final SharedPreferences purchases;

	public BillingService(final Context context, final String publicKey) {
		purchases = context.getSharedPreferences("billing_stand_in", Context.MODE_PRIVATE);
	}

	public void setDebugLogging(final boolean enabled) {
		// this stand-in logs nothing
	}

	public void startSetup(final SetupListener listener) {
		listener.onSetupFinished(true, "Setup successful.");
	}

	public void queryPurchases(final BillingConnectionListener listener) {
		final List<Purchase> owned = new ArrayList<Purchase>();
		for (final Map.Entry<String, ?> entry : purchases.getAll().entrySet()) {
			owned.add(new Purchase(entry.getKey(), (String) entry.getValue()));
		}
		listener.onPurchasesLoaded(owned);
	}

	public void launchPurchaseFlow(final Activity activity, final String sku, final String itemType,
			final int requestCode, final PurchaseListener listener, final String developerPayload) {
		final String recordedPayload = purchases.getString(sku, null);
		if (recordedPayload == null) {
			listener.onPurchaseFinished(false, "Purchase not paid.", null);
		} else {
			listener.onPurchaseFinished(true, "Purchase made.", new Purchase(sku, recordedPayload));
		}
	}

	/**
	 * Records a purchase as made and owned. Only tests call this.
	 */
	public void recordPurchase(final Purchase purchase) {
		purchases.edit().putString(purchase.getSku(), purchase.getDeveloperPayload()).commit();
	}
}
