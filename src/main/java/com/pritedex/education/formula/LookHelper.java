package com.pritedex.education.formula;

/**
 * The look of the pages. There are two looks; row 9 keeps the choice, "true" for the first.
 */
public final class LookHelper {

	private final KeyValueDatabase database;

	public LookHelper(final KeyValueDatabase database) {
		this.database = database;
	}

	private boolean isFirstLook() {
		return "true".equals(database.getStore().getValue(9));
	}

	/**
	 * Switches to the other look.
	 */
	public final void switchLook() {
		database.getStore().putValue(9, Boolean.toString(!isFirstLook()));
	}

	public final int getQuizBackground() {
		return getBackgroundResource();
	}

	public final int getMenuBackground() {
		return getBackgroundResource();
	}

	public final int getBackgroundResource() {
		return isFirstLook() ? R.drawable.background_first : R.drawable.background_second;
	}

	public final int getQuizBackgroundColor() {
		return isFirstLook() ? R.color.quiz_background_first : R.color.quiz_background_second;
	}

	public final int getTextColor() {
		return isFirstLook() ? R.color.text_first : R.color.text_second;
	}

}
