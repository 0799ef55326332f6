// Stand-in for the listener of Google's ads service: told when an interstitial closes.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
