/*
 * Reloads the host's interstitial ad each time one is closed, so a fresh ad can be ready when
 * finishQuiz next tries to show one.
 */
package com.pritedex.education.formula;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

final class InterstitialReloadListener extends AdListener {
	private QuizFragment host;
	
	InterstitialReloadListener(QuizFragment host) {
		this.host = host;
	}

	@Override
    public final void onAdClosed() {
		AdRequest request = new AdRequest.Builder().build();
		
		host.interstitialAd.loadAd(request);
    }
}
