// Stand-in for a Play billing purchase: the product and the payload sent with its request.
package com.pritedex.education.formula;

public final class Purchase {
	private final String sku;
	private final String developerPayload;

	public Purchase(final String sku, final String developerPayload) {
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
