/*
 * Runs the challenge variant of the quiz, a level-based run where a wrong answer ends the run
 * unless the player spends a reward to continue. Option clicks go through
 * QuizFragment.onAnswerSelected. When that applies the answer, a wrong answer with rewards left
 * opens a dialog whose buttons set pendingAction through ContinueClickListener or
 * SkipClickListener; otherwise the next question is scheduled directly. NextQuestionRunnable later
 * reads answeredWrong and pendingAction to either finish the quiz or call advanceLevel and then
 * loadNextQuestion. The level is read from store key 4 and written back after each level-up.
 */
package com.pritedex.education.formula;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ChallengeFragment extends QuizFragment implements View.OnClickListener {
	/**
	 * 0 after a fresh answer, 1 when the player chose to continue and spent a reward, 2 when they
	 * declined; only 1 lets a wrong answer go on.
	 */
	int pendingAction = 0;
	private DialogInterface.OnClickListener
		continueListener = new ContinueClickListener(this),
		skipListener = new SkipClickListener(this);

	private TextView titleText, scoreText;
	private int levelNumber;
	
	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.quizPenaltyCount) {
			// A hint needs at least one penalty in stock and is allowed once per question;
			// HintClickListener sets hintUsed.
			if (penaltyCount > 0 && !hintUsed) {
				super.showHintDialog();
			}
 		} else if (view.getId() == R.id.quizOption0 || 
 					view.getId() == R.id.quizOption1 ||
 					view.getId() == R.id.quizOption2 ||
 					view.getId() == R.id.quizOption3) {
			// Returns false for a second click on an already answered question, so the dialog or
			// scheduling below happens once per question.
			boolean appliedAction = super.onAnswerSelected(view);
			
			if (appliedAction) {
				// Reset so a continue choice made on an earlier question cannot carry over to this
				// one.
				pendingAction = 0;
				
				// With no rewards left a wrong answer goes straight to scheduling, where
				// NextQuestionRunnable sees pendingAction 0 and ends the run.
				if (answeredWrong && rewardCount > 0) {
					AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
			    	
			    	alertDialog.setTitle(getResources().getString(R.string.string_anticipate_title));
			    	alertDialog.setMessage(getResources().getString(R.string.string_anticipate_message) + " " + rewardCount);
			    	
			    	alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(android.R.string.ok), continueListener);
			    	alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.string_no), skipListener);
		
			        // Not cancelable, because only these two buttons schedule the next question;
			        // dismissing it otherwise would stall the run.
			        alertDialog.setCancelable(false);
			        alertDialog.show();
				} else {
					scheduleNextQuestion();
				}
			}
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		// Store key 4 holds the level as text; Integer.valueOf throws NumberFormatException if it
		// is not numeric.
		levelNumber = Integer.valueOf(((ActivityMain) getActivity()).getDatabase().getStore().getValue(4));
		mode = 4;

		titleText = (TextView) rootView.findViewById(R.id.quizTitle);
		scoreText = (TextView) rootView.findViewById(R.id.quizScore);

		titleText.setTextColor(getResources().getColor(((ActivityMain) getActivity()).getHelper().getTextColor()));
		scoreText.setTextColor(getResources().getColor(((ActivityMain) getActivity()).getHelper().getTextColor()));

		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((ActivityMain) getActivity()).getDisplayHelper().getTextSize());
		scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((ActivityMain) getActivity()).getDisplayHelper().getTextSize());

		titleText.setTypeface(((ActivityMain) getActivity()).getDisplayHelper().getTypeface());
		scoreText.setTypeface(((ActivityMain) getActivity()).getDisplayHelper().getTypeface());

		titleText.setText(getResources().getString(R.string.quiz_string_level) + " " + levelNumber);
		// The super call has just reset the correct count, so this first shows 0/5.
		scoreText.setText(getCorrectCount() + "/5");

		return rootView;
	}

	/**
	 * Called by NextQuestionRunnable before the next question loads. Example: the tenth correct
	 * answer, answered right, gives 10 % 5 == 0, so level 4 becomes 5, one penalty is granted, and
	 * since 5 % 5 == 0 one award as well.
	 */
	final void advanceLevel() {
		// every fifth correct answer without a mistake raises the level
		if (!answeredWrong && getCorrectCount() > 0 && (getCorrectCount() % 5) == 0) {
			// The new level goes to keys 4 and 5; finishQuiz reads key 4 for the result.
			levelNumber++;

			((ActivityMain) getActivity()).getDatabase().getStore().putValue(4, Integer.toString(levelNumber));
			((ActivityMain) getActivity()).getDatabase().getStore().putValue(5, Integer.toString(levelNumber));

			super.showPenaltyDialog(levelNumber);

			if (levelNumber % 5 == 0) {
				super.showAwardDialog(levelNumber);
			}
		}

		titleText.setText(getResources().getString(R.string.quiz_string_level) + " " + levelNumber);
		// Shows progress toward the next level, for example 7 correct answers display as 2/5.
		scoreText.setText((getCorrectCount() % 5) + "/5");
	}
	
	/**
	 * The one-second delay keeps the correct and wrong colouring visible before
	 * NextQuestionRunnable resets the buttons.
	 */
	final void scheduleNextQuestion() {
    	new Handler().postDelayed(new NextQuestionRunnable(this), 1000);
    }
}
