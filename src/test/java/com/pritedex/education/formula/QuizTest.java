/*
 * Plays the quiz through AppDriver, with a fresh activity launched in each test. The tests cover
 * opening each quiz from the menu, the practice round's twenty questions and clock, challenge
 * levels, rewards and hint points kept in store rows, the result page, quitting by back, and the
 * round stats reaching the leaderboards. Time moves only by hand: 1000 ms steps fire the post that
 * loads the next question, and 500 ms steps fire a timer tick.
 */
package com.pritedex.education.formula;

import static com.pritedex.education.formula.AppDriver.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	private static String text(final QuizFragment quiz, final int id) {
		return ((TextView) quiz.getView().findViewById(id)).getText().toString();
	}

	@Test
	public void quizMenuOpensEachQuizOverIt() {
		final ActivityMain activity = launch();
		tap(top(activity), R.id.button_retake);
		assertTrue(top(activity) instanceof QuizMenuFragment);
		tap(top(activity), R.id.menu2Practice);
		assertTrue(top(activity) instanceof PracticeFragment);
		back(activity);
		// Back in a quiz asks to quit. Confirming pops back to the menu, so the challenge button
		// can be tapped next.
		press(DialogInterface.BUTTON_POSITIVE);
		tap(top(activity), R.id.menu2Challenge);
		assertTrue(top(activity) instanceof ChallengeFragment);
	}

	@Test
	public void practiceRoundCountsFirstTapsAndEndsAfterTwenty() {
		final ActivityMain activity = launch();
		final QuizFragment quiz = openQuiz(activity, R.id.menu2Practice);
		assertTrue(text(quiz, R.id.quizQuestion).startsWith("Question #1\n\n"));
		assertEquals("Correct answers: 0", text(quiz, R.id.quizScore));
		// The first timer tick is posted 500 ms after the view is built and shows the full five
		// minutes.
		advance(500);
		assertEquals("05:00", text(quiz, R.id.quizTitle));
		final Button right = answer(quiz, true);
		assertEquals(R.drawable.button_correct, background(right));
		// A second tap on the same question leaves its option's background unchanged and counts
		// nothing.
		assertEquals(R.drawable.button_question, background(answer(quiz, false)));
		advance(1000);
		assertEquals("Correct answers: 1", text(quiz, R.id.quizScore));
		assertTrue(text(quiz, R.id.quizQuestion).startsWith("Question #2\n\n"));
		// The next question resets every option to the question background.
		assertEquals(R.drawable.button_question, background(right));
		final Button wrong = answer(quiz, false);
		assertEquals(R.drawable.button_wrong, background(wrong));
		// A wrong tap also marks the right option, found by its TRUE tag.
		assertEquals(R.drawable.button_correct, background(quiz.getView()
				.findViewWithTag(Boolean.TRUE)));
		// The loop runs i = 2..19, which is eighteen more questions and twenty in all with the two
		// above.
		for (int i = 2; i < 20; i++) {
			advance(1000);
			assertTrue(top(activity) instanceof PracticeFragment);
			answer(quiz, true);
		}
		// The post after the twentieth answer ends the round on the result page.
		advance(1000);
		assertTrue(top(activity) instanceof ResultFragment);
	}

	@Test
	public void practiceEndsWhenTheClockRunsOut() {
		final ActivityMain activity = launch();
		final QuizFragment quiz = openQuiz(activity, R.id.menu2Practice);
		advance(1000);
		assertTrue(top(activity) instanceof PracticeFragment);
		assertNotNull(endPractice(activity, quiz));
	}

	@Test
	public void fiveRightAnswersRaiseTheLevelAndGiveAHintPoint() {
		final ActivityMain activity = launch();
		final QuizFragment quiz = openQuiz(activity, R.id.menu2Challenge);
		// A new store starts the challenge at level 0.
		assertEquals("Level 0", text(quiz, R.id.quizTitle));
		fiveRightAnswers(quiz);
		assertEquals("Level 1", text(quiz, R.id.quizTitle));
		assertEquals("0/5", text(quiz, R.id.quizScore));
		// Row 4 goes from 0 to 1, row 5 stores the best level, and row 3 hint points go from 10 to
		// 11.
		assertEquals("1", row(activity, 4));
		assertEquals("1", row(activity, 5));
		assertEquals("11", row(activity, 3));
		assertEquals(activity.getString(R.string.string_message_one_penalty), message());
		// Row 2 starts at 1 in a new store and stays 1 here, since only a reward level adds to it.
		assertEquals("1", row(activity, 2));
	}

	@Test
	public void levelFiveAlsoGivesAReward() {
		final ActivityMain activity = launch();
		// Seeding level 4 makes the next five right answers reach level 5.
		activity.getDatabase().getStore().putValue(4, "4");
		final QuizFragment quiz = openQuiz(activity, R.id.menu2Challenge);
		fiveRightAnswers(quiz);
		assertEquals("5", row(activity, 4));
		assertEquals(activity.getString(R.string.string_message_one_award), message());
		assertEquals("2", row(activity, 2));
	}

	@Test
	public void wrongAnswerSpendsARewardToGoOnOrEndsTheRun() {
		final ActivityMain activity = launch();
		final QuizFragment quiz = openQuiz(activity, R.id.menu2Challenge);
		// Wrong with a reward in hand: confirming spends it (row 2 from 1 to 0) and the run goes
		// on.
		answer(quiz, false);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0", row(activity, 2));
		advance(1000);
		assertTrue(text(quiz, R.id.quizQuestion).startsWith("Question #2"));
		// With no reward left, a second wrong answer opens no new dialog, so the latest is still
		// this offer, and the run ends.
		final AlertDialog offer = dialog();
		answer(quiz, false);
		assertSame(offer, dialog());
		advance(1000);
		assertTrue(top(activity) instanceof ResultFragment);
	}

	@Test
	public void refusingToSpendARewardEndsTheRun() {
		final ActivityMain activity = launch();
		answer(openQuiz(activity, R.id.menu2Challenge), false);
		// Declining keeps the reward, so row 2 stays 1 while the run ends.
		press(DialogInterface.BUTTON_NEGATIVE);
		advance(1000);
		assertTrue(top(activity) instanceof ResultFragment);
		assertEquals("1", row(activity, 2));
	}

	@Test
	public void hintRulesOutTwoWrongOptionsForOnePoint() {
		final ActivityMain activity = launch();
		final QuizFragment quiz = openQuiz(activity, R.id.menu2Practice);
		tap(quiz.penaltyCountButton);
		// Declining the hint costs nothing: points stay 10 and all four options stay enabled.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("10", row(activity, 3));
		assertEquals(4, enabledOptions(quiz));
		tap(quiz.penaltyCountButton);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("9", row(activity, 3));
		// Confirming costs one point (10 to 9) and disables two wrong options, never the right
		// one.
		assertEquals(2, enabledOptions(quiz));
		assertTrue(quiz.getView().findViewWithTag(Boolean.TRUE).isEnabled());
		final AlertDialog used = dialog();
		// A second hint request on the same question opens no new dialog.
		quiz.onClick(quiz.penaltyCountButton);
		assertSame(used, dialog());
	}

	@Test
	public void noHintIsOfferedWithoutPoints() {
		final ActivityMain activity = launch();
		// With zero points, the hint button shows no dialog at all.
		activity.getDatabase().getStore().putValue(3, "0");
		final QuizFragment quiz = openQuiz(activity, R.id.menu2Challenge);
		tap(quiz.penaltyCountButton);
		assertNull(dialog());
	}

	/**
	 * The clock reads the wall clock, which the looper does not move, so the deadline is moved.
	 */
	private static ResultFragment endPractice(final ActivityMain activity, final QuizFragment quiz) {
		// With the deadline set to now, the tick 500 ms later finds the time up and shows the
		// result.
		quiz.deadlineMillis = System.currentTimeMillis();
		advance(500);
		return (ResultFragment) top(activity);
	}

	private static String text(final ResultFragment result, final int id) {
		final TextView view = (TextView) result.getView().findViewById(id);
		// Hidden figures read as null, so each assert also checks which figures a mode shows.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	@Test
	public void practiceResultShowsEachFigureBesideItsLabelAndRetries() {
		final ActivityMain activity = launch();
		final QuizFragment quiz = openQuiz(activity, R.id.menu2Practice);
		// Right, right, wrong, right gives three correct answers and a best streak of 2.
		final boolean[] answers = { true, true, false, true };
		for (final boolean right : answers) {
			answer(quiz, right);
			advance(1000);
		}
		final ResultFragment result = endPractice(activity, quiz);
		assertEquals("Correct answers: 3", text(result, R.id.textDetail));
		assertEquals("Best streak: 2", text(result, R.id.textCorrect));
		assertNull(text(result, R.id.textHint));
		tap(result, R.id.buttonLeaderboard);
		// While signed out, the leaderboard button only warns.
		assertEquals(activity.getString(R.string.message_sign_in_warning), message());
		tap(result, R.id.buttonRetry);
		assertTrue(top(activity) instanceof PracticeFragment);
		// Retry builds a new practice fragment rather than reusing the old one.
		assertNotSame(quiz, top(activity));
	}

	@Test
	public void challengeResultShowsTheLevelAndRetries() {
		final ActivityMain activity = launch();
		// With level 3 seeded, the run ends on its first question and the result shows that level.
		activity.getDatabase().getStore().putValue(4, "3");
		answer(openQuiz(activity, R.id.menu2Challenge), false);
		press(DialogInterface.BUTTON_NEGATIVE);
		advance(1000);
		final ResultFragment result = (ResultFragment) top(activity);
		assertEquals("Level reached: 3", text(result, R.id.textHint));
		assertEquals("Best streak: 0", text(result, R.id.textCorrect));
		assertNull(text(result, R.id.textDetail));
		tap(result, R.id.buttonRetry);
		assertTrue(top(activity) instanceof ChallengeFragment);
	}

	@Test
	public void backInAQuizAsksToQuit() {
		final ActivityMain activity = launch();
		final QuizFragment quiz = openQuiz(activity, R.id.menu2Practice);
		back(activity);
		assertEquals(activity.getString(R.string.string_exit_message), message());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertSame(quiz, top(activity));
		assertTrue(quiz.running);
		back(activity);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(top(activity) instanceof QuizMenuFragment);
		assertFalse(quiz.running);
	}

	@Test
	public void roundStatsKeepTheHigherValueAndReachTheLeaderboards() {
		final ActivityMain activity = launch();
		// Signing in first lets the flush submit each stat.
		tap(top(activity), R.id.button_sign_in);
		activity.getDatabase().getStore().putValue(6, "50");
		final QuizFragment quiz = openQuiz(activity, R.id.menu2Practice);
		answer(quiz, true);
		advance(1000);
		answer(quiz, true);
		advance(1000);
		endPractice(activity, quiz);
		// Practice score 2 is below the stored 50, so row 6 keeps 50 and 50 is submitted. Streak 2
		// beats 0, and level row 5 stays 0.
		assertEquals("0", row(activity, 5));
		assertEquals("50", row(activity, 6));
		assertEquals("2", row(activity, 7));
		assertEquals(Long.valueOf(50), activity.getApiClient().bestScores.get("leaderboard_practice"));
		assertEquals(Long.valueOf(2), activity.getApiClient().bestScores.get("leaderboard_streak"));
	}

	private static void fiveRightAnswers(final QuizFragment quiz) {
		for (int i = 0; i < 5; i++) {
			answer(quiz, true);
			// Each answer is followed by the 1000 ms post so the next question loads.
			advance(1000);
		}
	}

	private static int enabledOptions(final QuizFragment quiz) {
		int enabled = 0;
		for (final Button option : options(quiz)) {
			enabled += option.isEnabled() ? 1 : 0;
		}
		return enabled;
	}
}
