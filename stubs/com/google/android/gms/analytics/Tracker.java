// Stand-in for the Google Analytics tracker: a hit is written to the log under the tag "Tracker".
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class Tracker {
	private boolean advertisingIdCollection;

	public void enableAdvertisingIdCollection(final boolean enabled) {
		advertisingIdCollection = enabled;
	}

	public void send(final Map<String, String> hit) {
		Log.i("Tracker", hit.toString());
	}
}
