// Stand-in for Google Analytics, which can't be reached here: its trackers log each hit.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
	private final Logger logger = new Logger();

	public static GoogleAnalytics getInstance(final Context context) {
		return new GoogleAnalytics();
	}

	public Logger getLogger() {
		return logger;
	}

	public Tracker newTracker(final int configResId) {
		return new Tracker();
	}

	public static final class Logger {
		public void setLogLevel(final int level) {
			// this stand-in's log level is Android's own
		}
	}
}
