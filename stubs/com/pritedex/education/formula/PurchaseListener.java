// Stand-in for the Play billing helper's purchase listener: told how a purchase flow ended.
package com.pritedex.education.formula;

public interface PurchaseListener {
	void onPurchaseFinished(boolean success, String message, Purchase purchase);
}
