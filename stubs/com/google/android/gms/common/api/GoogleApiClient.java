// Stand-in for the Google Play services client: it holds what the games stand-in keeps, each
// leaderboard's best score by its id.
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.Map;

public final class GoogleApiClient {
	public final Map<String, Long> bestScores = new HashMap<String, Long>();
}
