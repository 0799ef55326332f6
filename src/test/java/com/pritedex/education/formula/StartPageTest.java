/*
 * Checks the start page across launches and Robolectric controllers: the sign-in buttons, the
 * launch counter and its analytics hits, gated leaderboards, score submission, the look switch,
 * the about page and the rate menu on back. Fresh launches count and start services; recreations
 * do neither. Table rows are read with the AppDriver row helper, and sign-in goes through the
 * games stub, which succeeds at once.
 */
package com.pritedex.education.formula;

import static com.pritedex.education.formula.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartPageTest {

	@Test
	public void launchShowsStartPageWithSignIn() {
		final ActivityMain activity = launch();
		assertTrue(top(activity) instanceof FormulaFragment);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button_sign_in).getVisibility());
		// The start page is signed out by default: the games stub's onStart reports a failed
		// sign-in unless one was asked for.
		assertEquals(View.GONE, activity.findViewById(R.id.button_sign_out).getVisibility());
	}

	@Test
	public void freshLaunchesCountAndStartServicesRestoresDoNot() {
		final ActivityMain first = launch();
		// Hit fields print sorted by key because the hit stub builds a TreeMap; the count label
		// and value both reflect this first launch.
		assertTrue(logged("Tracker", "action=VERSION, category=START, label=1.0"));
		assertTrue(logged("Tracker", "action=COUNT, category=START, label=1, value=1"));
		assertNotNull(first.billing);
		final ActivityController<ActivityMain> second = Robolectric.buildActivity(ActivityMain.class).setup();
		// A second fresh launch raises the stored counter to 2.
		assertEquals(2, counter(second.get()));
		// Recreation restores the activity; the counter stays 2 and billing stays null, so a
		// restored instance neither counts nor starts services.
		second.recreate();
		idle();
		assertEquals(2, counter(second.get()));
		assertNull(second.get().billing);
	}

	/**
	 * The stored count of fresh launches, or 0 if it was never written.
	 */
	private static long counter(final ActivityMain activity) {
		return activity.getPreferences(Context.MODE_PRIVATE).getLong("START_COUNTER", 0);
	}

	@Test
	public void signInShowsSignOutAndSignOutShowsSignInAgain() {
		final ActivityMain activity = launch();
		tap(top(activity), R.id.button_sign_in);
		assertTrue(activity.isUserSignedIn());
		assertEquals(View.GONE, activity.findViewById(R.id.button_sign_in).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button_sign_out).getVisibility());
		tap(top(activity), R.id.button_sign_out);
		assertFalse(activity.isUserSignedIn());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button_sign_in).getVisibility());
	}

	@Test
	public void signInAfterARecreationReachesTheShownStartPage() {
		final ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
		// After recreation, the sign-in tap must update the buttons on the page that the new
		// activity shows.
		controller.recreate();
		idle();
		tap(top(controller.get()), R.id.button_sign_in);
		assertEquals(View.GONE, controller.get().findViewById(R.id.button_sign_in).getVisibility());
		assertEquals(View.VISIBLE, controller.get().findViewById(R.id.button_sign_out).getVisibility());
	}

	@Test
	public void leaderboardsNeedSignIn() {
		final ActivityMain activity = launch();
		tap(top(activity), R.id.button_leaderboard);
		// While signed out, the button shows a warning and starts no activity; after sign-in it
		// opens the leaderboards.
		assertEquals(activity.getString(R.string.message_sign_in_warning), message());
		assertNull(shadowOf(activity).getNextStartedActivity());
		tap(top(activity), R.id.button_sign_in);
		tap(top(activity), R.id.button_leaderboard);
		assertTrue(shadowOf(activity).getNextStartedActivity().getAction().endsWith("LEADERBOARDS"));
	}

	@Test
	public void submitSendsRecordedAnswersOnlyWhenSignedIn() {
		final ActivityMain activity = launch();
		final View submit = activity.findViewById(R.id.button_achievements);
		// The button starts as done; a submit while signed out turns it pending, and a submit that
		// is sent turns it back to done.
		assertEquals(R.drawable.button_submit_done, background(submit));
		final QuizFragment quiz = openQuiz(activity, R.id.menu2Practice);
		answer(quiz, true);
		advance(1000);
		answer(quiz, true);
		// Row 8 counts the recorded answers, so it reads 2 after two.
		assertEquals("2", row(activity, 8));
		back(activity);
		press(DialogInterface.BUTTON_POSITIVE);
		back(activity);
		tap(submit);
		// While signed out, nothing reaches the games client.
		assertTrue(activity.getApiClient().bestScores.isEmpty());
		assertEquals(R.drawable.button_submit_pending, background(submit));
		tap(top(activity), R.id.button_sign_in);
		tap(submit);
		// The games stub keeps the best score per leaderboard, so the two recorded answers arrive
		// as 2.
		assertEquals(Long.valueOf(2), activity.getApiClient().bestScores.get("leaderboard_answers"));
		assertEquals(R.drawable.button_submit_done, background(submit));
	}

	@Test
	public void lookSwitchChangesPagesAndLasts() {
		final ActivityMain activity = launch();
		final View name = activity.findViewById(R.id.text_username);
		assertEquals(R.drawable.background_first, background(name));
		// The switch changes the background from first to second; the retake page takes the same
		// look, and a new launch keeps it, so the choice is stored.
		tap(top(activity), R.id.button_sync);
		assertEquals(R.drawable.background_second, background(name));
		tap(top(activity), R.id.button_retake);
		assertEquals(R.drawable.background_second,
				background(top(activity).getView().findViewById(R.id.fragment_menu_2)));
		assertEquals(R.drawable.background_second,
				background(launch().findViewById(R.id.text_username)));
	}

	@Test
	public void aboutPageOpensOverStartPageAndBackReturns() {
		final ActivityMain activity = launch();
		tap(top(activity), R.id.button_info);
		assertTrue(top(activity) instanceof InfoFragment);
		back(activity);
		assertTrue(top(activity) instanceof FormulaFragment);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void rateMenuYesStoresOpensStoreAndFinishes() {
		// A second launch is needed because back offers the rate menu only on even launches.
		launch();
		final ActivityMain activity = launch();
		back(activity);
		assertTrue(top(activity) instanceof RateMenuFragment);
		tap(top(activity), R.id.buttonYes);
		assertEquals("true", row(activity, 1));
		final Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.pritedex.education.formula", store.getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateMenuOnlyOnEvenLaunchesUntilAnswered() {
		// Launch 1 is odd, so back just finishes. Launch 2 offers the menu; Cancel finishes but
		// leaves row 1 false, so launch 4 asks again. No sets row 1 to true, and launch 6 then
		// finishes with no menu.
		ActivityMain activity = launch();
		back(activity);
		assertTrue(activity.isFinishing());
		activity = launch();
		back(activity);
		tap(top(activity), R.id.buttonCancel);
		assertTrue(activity.isFinishing());
		assertEquals("false", row(activity, 1));
		launch();
		activity = launch();
		back(activity);
		tap(top(activity), R.id.buttonNo);
		assertEquals("true", row(activity, 1));
		launch();
		activity = launch();
		back(activity);
		assertTrue(top(activity) instanceof FormulaFragment);
		assertTrue(activity.isFinishing());
	}
}
