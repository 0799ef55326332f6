/*
 * Static helpers the tests use to run the app on Robolectric's paused main looper. Each input
 * helper (tap, back, press) idles the looper afterwards, so work the input queued runs before the
 * test checks state. advance moves the looper's clock so delayed posts fire on demand. The query
 * helpers read the top fragment in layoutMain, the latest dialog, a store row, a view's background
 * resource id, or the log.
 */
package com.pritedex.education.formula;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives the app as a user would: launches, taps, the back key, dialog buttons.
 */
final class AppDriver {

	static ActivityMain launch() {
		// setup() takes the activity through create, start and resume. The idle that follows runs
		// anything posted during startup.
		final ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void advance(final int millis) {
		// Runs tasks that fall due within the window: advance(1000) fires a post made with a 1000
		// ms delay.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	static void tap(final View view) {
		view.performClick();
		idle();
	}

	static void tap(final Fragment page, final int id) {
		tap(page.getView().findViewById(id));
	}

	static void back(final ActivityMain activity) {
		// A full key press is a down event followed by an up event.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	static Fragment top(final ActivityMain activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.layoutMain);
	}

	static AlertDialog dialog() {
		// Returns null when no alert dialog has been shown, which the no-hint test relies on.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	static void press(final int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	static String row(final ActivityMain activity, final int id) {
		return activity.getDatabase().getStore().getValue(id);
	}

	static int background(final View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static boolean logged(final String tag, final String part) {
		for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(part)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Opens the quiz menu from the start page and one quiz from it.
	 */
	static QuizFragment openQuiz(final ActivityMain activity, final int quizButton) {
		tap(top(activity), R.id.button_retake);
		tap(top(activity), quizButton);
		return (QuizFragment) top(activity);
	}

	static Button[] options(final QuizFragment quiz) {
		return new Button[] { quiz.option0Button, quiz.option1Button, quiz.option2Button,
				quiz.option3Button };
	}

	/**
	 * Taps the right or a wrong option of the question shown.
	 */
	static Button answer(final QuizFragment quiz, final boolean right) {
		for (final Button option : options(quiz)) {
			// Options carry a Boolean tag telling whether they are right. A missing tag would
			// throw when unboxed.
			if ((Boolean) option.getTag() == right) {
				tap(option);
				return option;
			}
		}
		// Reached when no option carries the requested tag.
		throw new AssertionError("no such option");
	}
}
