// Stand-in for the Play billing helper's inventory listener: told the purchases that are owned.
package com.pritedex.education.formula;

import java.util.List;

public interface BillingConnectionListener {
	void onPurchasesLoaded(List<Purchase> owned);
}
