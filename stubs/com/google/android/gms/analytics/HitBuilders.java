// Stand-in for Google Analytics' hit builders: an event hit is a map of its fields.
package com.google.android.gms.analytics;

import java.util.Map;
import java.util.TreeMap;

public final class HitBuilders {
	public static final class EventBuilder {
		/**
		 * Plain field names, sorted by the TreeMap, unlike the library's own parameter keys.
		 */
		private final Map<String, String> hit = new TreeMap<String, String>();

		public EventBuilder setCategory(final String category) {
			hit.put("category", category);
			return this;
		}

		public EventBuilder setAction(final String action) {
			hit.put("action", action);
			return this;
		}

		public EventBuilder setLabel(final String label) {
			hit.put("label", label);
			return this;
		}

		public EventBuilder setValue(final long value) {
			hit.put("value", Long.toString(value));
			return this;
		}

		public Map<String, String> build() {
			return new TreeMap<String, String>(hit);
		}
	}
}
