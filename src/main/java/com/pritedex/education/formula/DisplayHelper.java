/*
 * Reads the screen's pixel width and height once, at construction. Every other size is derived
 * from them by integer division, so results round down and never change for this object. Sizes
 * along the screen take a share of the width, and heights and text sizes take a share of the
 * height.
 */
package com.pritedex.education.formula;

import android.graphics.Typeface;
import android.util.DisplayMetrics;

/**
 * Sizes in pixels, each a share of the screen's width or height, and the pages' typeface.
 */
public final class DisplayHelper {

	private final int screenWidth;

	private final int screenHeight;

	/**
	 * The fields are final, so a helper built before a rotation keeps the old width and height.
	 */
	public DisplayHelper(final ActivityMain activity) {
		final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	public final int getScreenWidth() {
		return screenWidth;
	}

	public final int getScreenHeight() {
		return screenHeight;
	}

	public final int getMargin() {
		return screenWidth / 20;
	}

	public final int getButtonWidth() {
		// Multiplying first keeps the share from truncating to zero: 1080 px wide gives 8640 / 10
		// = 864, while 8 / 10 alone would be 0 in integer math.
		return screenWidth * 8 / 10;
	}

	public final int getButtonHeight() {
		return screenHeight / 10;
	}

	public final int buttonMargin() {
		return screenHeight / 40;
	}

	public final int getMenuButtonWidth() {
		return screenWidth * 6 / 10;
	}

	public final int getMenuButtonHeight() {
		return screenHeight / 11;
	}

	public final int getMenuButtonSpacing() {
		return screenHeight / 50;
	}

	public final int getIconButtonSize() {
		return screenWidth / 5;
	}

	public final int getSmallButtonWidth() {
		return screenWidth / 2;
	}

	public final int getSmallButtonHeight() {
		return screenHeight / 12;
	}

	public final int getTextSize() {
		// A height of 1920 gives 1920 / 36 = 53 px, with the .33 dropped. Score and small-button
		// text use the same divisor.
		return screenHeight / 36;
	}

	public final int getMenuTextSize() {
		return screenHeight / 32;
	}

	public final int getSmallButtonTextSize() {
		return screenHeight / 36;
	}

	public final int getLabelTextSize() {
		return screenHeight / 40;
	}

	public final int getScoreTextSize() {
		return screenHeight / 36;
	}

	public final int getTimerTextSize() {
		return screenHeight / 30;
	}

	public final int largeTextSize() {
		return screenHeight / 28;
	}

	public final int mediumTextSize() {
		return screenHeight / 34;
	}

	public final int smallTextSize() {
		return screenHeight / 40;
	}

	public final Typeface getTypeface() {
		return Typeface.SANS_SERIF;
	}

}
