/*
 * Repeatedly blinks the reward count button while the quiz runs; QuizFragment.onCreateView posts
 * the first run 1200 ms after building the view.
 */
package com.pritedex.education.formula;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class BlinkTopRunnable implements Runnable {
	private QuizFragment host;
	
	BlinkTopRunnable(QuizFragment host) {
		this.host = host;
	}
	
	@Override
	public final void run() {
		// Once running is false the runnable neither animates nor reposts, so the loop ends.
		if (host.running) {
			Animation blinkAnimation = AnimationUtils.loadAnimation(host.getActivity(), R.anim.animation_blink);
			blinkAnimation.reset();
			
			host.rewardCountButton.clearAnimation();
			host.rewardCountButton.startAnimation(blinkAnimation);
			
			// Each later run waits 4800 ms on blinkTopHandler.
			host.blinkTopHandler.postDelayed(this, 4800);
		}
	}
}
