package com.pritedex.education.formula;

import static com.pritedex.education.formula.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	/**
	 * Returns the fourth of four launches, which is the launch the remove-ads offer is checked on.
	 */
	private static ActivityMain fourthLaunch() {
		launch();
		launch();
		launch();
		return launch();
	}

	@Test
	public void removeAdsOfferOnTheFourthLaunchAnswersUnpaid() {
		final ActivityMain activity = fourthLaunch();
		assertEquals(activity.getString(R.string.restore_in_app_message), message());
		// No payload is recorded for the product, so the billing stub answers unpaid and an error
		// dialog follows.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Error: Purchase not paid.", message());
		assertFalse(activity.areAdsRemoved());
	}

	@Test
	public void recordedPurchaseRemovesAdsAndIsRestoredOnALaterLaunch() {
		final ActivityMain activity = fourthLaunch();
		// The payload is the account email plus the product id; the next test shows that any other
		// payload fails.
		activity.billing.recordPurchase(
				new Purchase("disable_ads", activity.getAccountEmail() + "disable_ads"));
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.areAdsRemoved());
		final QuizFragment quiz = openQuiz(activity, R.id.menu2Practice);
		assertEquals(View.GONE, quiz.getView().findViewById(R.id.quizAdView).getVisibility());
		assertNull(quiz.interstitialAd);
		// The flag is cleared only in this activity; the next launch sets it again because the
		// billing stub still lists the recorded purchase.
		activity.setAdsRemoved(false);
		assertTrue(launch().areAdsRemoved());
	}

	@Test
	public void purchaseWithAWrongPayloadIsRefused() {
		final ActivityMain activity = fourthLaunch();
		activity.billing.recordPurchase(new Purchase("disable_ads", "someone else"));
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Error: Error purchasing. Authenticity verification failed.", message());
		assertFalse(activity.areAdsRemoved());
	}

	@Test
	public void quizLoadsAdsAndShowsTheInterstitialAtTheEnd() {
		final ActivityMain activity = launch();
		final QuizFragment quiz = openQuiz(activity, R.id.menu2Challenge);
		final TextView banner = (TextView) quiz.getView().findViewById(R.id.quizAdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals("Ad", banner.getText().toString());
		assertTrue(quiz.interstitialAd.isLoaded());
		answer(quiz, false);
		press(DialogInterface.BUTTON_NEGATIVE);
		advance(1000);
		assertTrue(top(activity) instanceof ResultFragment);
		final Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		// The interstitial stub unloads itself once shown, and the quiz loads a new one only after
		// the dismissal is processed.
		assertFalse(quiz.interstitialAd.isLoaded());
		ad.dismiss();
		idle();
		assertTrue(quiz.interstitialAd.isLoaded());
	}

	@Test
	public void launchRegistersForPushAndANewIntentDeliversTheMessage() {
		final ActivityController<ActivityMain> controller =
				Robolectric.buildActivity(ActivityMain.class).setup();
		// Registration ids are random, so only the fixed prefix is matched.
		assertTrue(logged("PushFragment", "registered "));
		controller.newIntent(new Intent().putExtra("push_message", "Race day"));
		assertTrue(logged("PushFragment", "message Race day"));
	}

	private static final String[] FIRST_VALUES = { "false", "1", "10", "0", "0", "0", "0", "0", "true" };

	/**
	 * Passes only for exactly nine rows with ids 1 to 9 in order, each val matching
	 * FIRST_VALUES[id - 1].
	 */
	private static void assertFirstRows(final KeyValueDatabase database) {
		final Cursor cursor = database.getDatabase()
				.rawQuery("select id, val from bpserudition order by id", null);
		assertEquals(9, cursor.getCount());
		for (int id = 1; cursor.moveToNext(); id++) {
			assertEquals(id, cursor.getInt(0));
			assertEquals(FIRST_VALUES[id - 1], cursor.getString(1));
		}
		cursor.close();
	}

	@Test
	public void newAndUpgradedDatabasesHoldRowsOneToNineOnce() {
		assertFirstRows(new KeyValueDatabase(RuntimeEnvironment.getApplication()));
		// Old files hold rows 1 to 4 (version 1) or rows 1 to 8 (version 2); opening must add only
		// the missing rows, for example row 9 alone for version 2, or the count of nine fails.
		for (int version = 1; version <= 2; version++) {
			final String name = "bpserudition.db";
			// Deleting first keeps the previous pass's rows out of this file.
			RuntimeEnvironment.getApplication().deleteDatabase(name);
			final SQLiteDatabase old = RuntimeEnvironment.getApplication()
					.openOrCreateDatabase(name, 0, null);
			old.execSQL("create table bpserudition (id integer, val text not null)");
			for (int id = 1; id <= (version == 1 ? 4 : 8); id++) {
				old.execSQL("insert into bpserudition values (?, ?)",
						new Object[] { id, FIRST_VALUES[id - 1] });
			}
			// Stored as SQLite's user_version, which SQLiteOpenHelper compares to decide on an
			// upgrade.
			old.setVersion(version);
			old.close();
			assertFirstRows(new KeyValueDatabase(RuntimeEnvironment.getApplication()));
		}
	}

	@Test
	public void storeReadsAndWritesARow() {
		final KeyValueStore store = new KeyValueDatabase(RuntimeEnvironment.getApplication()).getStore();
		store.putValue(8, "42");
		assertEquals("42", store.getValue(8));
		// Row 9 still holds its initial value beside the write.
		assertEquals("true", store.getValue(9));
	}

	@Test
	public void aLaterLaunchResumesAfterTheLastQuestionShownAndWraps() throws Exception {
		final ActivityMain activity = launch();
		assertEquals(488, new QuestionLoader(activity).getQuestions().length());
		final QuizFragment quiz = openQuiz(activity, R.id.menu2Practice);
		answer(quiz, true);
		advance(1000);
		answer(quiz, false);
		advance(1000);
		final int last = quiz.question.getNumber();
		// The next launch's poster queues the question after the last one shown; the quiz shows
		// the one after that.
		final ActivityMain next = launch();
		// Say last is 10: the queue head is 11 and practice opens on 12; with 488 questions, a
		// last of 487 wraps these to 0 and 1.
		assertEquals((last + 1) % 488, next.getQuiz().queue.peek().getNumber());
		assertEquals((last + 2) % 488, openQuiz(next, R.id.menu2Practice).question.getNumber());
		// Saving 487 makes the next launch take 487 first and then wrap to 0.
		next.saveCurrentQuestion(487);
		final QuizManager resumed = launch().getQuiz();
		assertEquals(487, resumed.takeQuestion().getNumber());
		assertEquals(0, resumed.nextQuestion().getNumber());
	}
}
