/*
 * Applies a hint once the player accepts the hint dialog: two of the three wrong options are
 * disabled and marked wrong, one penalty is spent and stored, and a further hint on the same
 * question is blocked.
 */
package com.pritedex.education.formula;

import android.content.DialogInterface;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

final class HintClickListener implements DialogInterface.OnClickListener {
	private QuizFragment host;
	
	HintClickListener(QuizFragment host) {
		this.host = host;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Starts from all four option indexes; removing the correct one leaves exactly the three
		// wrong ones.
		ArrayList<Integer> answers = new ArrayList<Integer>();
			
		answers.add(0);
		answers.add(1);
		answers.add(2);
		answers.add(3);
			
		// The cast selects remove(Object), so the correct index is removed by value and not by
		// position; for example correct index 2 leaves [0, 1, 3].
		answers.remove((Object) host.question.getCorrectIndex());
		
		Log.d("1212", "currentQuestion.getCorrectAnswerPos(): " + host.question.getCorrectIndex());
	
		
		// Shuffling makes the two disabled options a random pair of the three wrong ones; the
		// third wrong option stays enabled beside the correct one.
		Collections.shuffle(answers);
		
		Log.d("1212", "answers.get(0): " + answers.get(0));
		Log.d("1212", "answers.get(1): " + answers.get(1));

		
		// first answer
		switch (answers.get(0)) {
			// A disabled button ignores clicks, so the chosen wrong option can no longer be
			// picked; loadNextQuestion enables it again.
			case 0:
				host.option0Button.setEnabled(false);
				host.option0Button.setBackgroundResource(R.drawable.button_wrong);
				break;
			case 1:
				host.option1Button.setEnabled(false);
				host.option1Button.setBackgroundResource(R.drawable.button_wrong);
				break;
			case 2:
				host.option2Button.setEnabled(false);
				host.option2Button.setBackgroundResource(R.drawable.button_wrong);
				break;
			case 3:
				host.option3Button.setEnabled(false);
				host.option3Button.setBackgroundResource(R.drawable.button_wrong);
				break;
		}
		
		// second answer
		switch (answers.get(1)) {
			// Same handling for the second shuffled index, which always differs from the first
			// because the list holds distinct values.
			case 0:
				host.option0Button.setEnabled(false);
				host.option0Button.setBackgroundResource(R.drawable.button_wrong);
				break;
			case 1:
				host.option1Button.setEnabled(false);
				host.option1Button.setBackgroundResource(R.drawable.button_wrong);
				break;
			case 2:
				host.option2Button.setEnabled(false);
				host.option2Button.setBackgroundResource(R.drawable.button_wrong);
				break;
			case 3:
				host.option3Button.setEnabled(false);
				host.option3Button.setBackgroundResource(R.drawable.button_wrong);
				break;
		}

		// Spends one hint and writes the new count to store key 3.
		host.undoPenalty();
		host.hintUsed = true;
		// Disabling the hint button stops further clicks on it until loadNextQuestion enables it
		// for the next question.
		host.penaltyCountButton.setEnabled(false);
	}
}
