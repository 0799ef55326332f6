// Stand-in for the Google Analytics tracker: a hit is written to the log under the tag "Tracker".
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class Tracker {
	public void enableAdvertisingIdCollection(final boolean enabled) {
		// this stand-in collects no advertising id
	}

	public void send(final Map<String, String> hit) {
		Log.i("Tracker", hit.toString());
	}
}
