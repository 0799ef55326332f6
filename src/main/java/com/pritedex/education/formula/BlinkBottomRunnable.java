/*
 * Repeatedly blinks the penalty count button while the quiz runs: each run replays the blink
 * animation and reposts itself on the host's bottom handler.
 */
package com.pritedex.education.formula;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class BlinkBottomRunnable implements Runnable {
	private QuizFragment host;
	
	BlinkBottomRunnable(QuizFragment host) {
		this.host = host;
	}
	
	@Override
	public final void run() {
		// Once running is false the runnable does nothing and stops reposting, which ends the
		// loop.
		if (host.running) {
			Animation blinkAnimation = AnimationUtils.loadAnimation(host.getActivity(), R.anim.animation_blink);
			blinkAnimation.reset();
			
			// Clearing first makes the blink restart from its beginning even if the previous one
			// is still playing.
			host.penaltyCountButton.clearAnimation();
			host.penaltyCountButton.startAnimation(blinkAnimation);
			
			host.blinkBottomHandler.postDelayed(this, 4800);
		}
	}
}
