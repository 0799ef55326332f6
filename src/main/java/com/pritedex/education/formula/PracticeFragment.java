/*
 * Practice mode built on QuizFragment. It reuses the parent's view, sets mode 2, marks the quiz
 * running, styles the score and title texts and starts a timer with a deadline. Each answer tap
 * that onAnswerSelected accepts schedules NextPracticeQuestionRunnable one second later, which
 * either loads the next question or finishes the quiz.
 */
package com.pritedex.education.formula;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class PracticeFragment extends QuizFragment implements View.OnClickListener {
    /**
     * Package-private so NextPracticeQuestionRunnable can update it between questions.
     */
    TextView scoreText;
    
    @Override
    public final void onClick(final View view) {
        // Confirmation is asked only when there are penalties and no hint was used. Otherwise the
        // hint button's tap reaches the answer check below, which ignores it.
        if (view.getId() == R.id.quizPenaltyCount && this.penaltyCount > 0 && !this.hintUsed) {
            this.showHintDialog();
            return;
        }
        // Only a true result from onAnswerSelected schedules the next question. Other taps do
        // nothing here.
        if ((view.getId() == R.id.quizOption0 || view.getId() == R.id.quizOption1 || view.getId() == R.id.quizOption2 || view.getId() == R.id.quizOption3) && this.onAnswerSelected(view)) {
            // The Handler binds to the looper of the thread handling the click, and the next
            // question appears 1000 ms after the tap.
            new Handler().postDelayed(new NextPracticeQuestionRunnable(this), 1000L);
        }
    }
    
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The parent builds the view first, and the practice settings below overwrite its fields.
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        this.mode = 2;
        this.running = true;
        this.scoreText = (TextView)rootView.findViewById(R.id.quizScore);
        this.timerText = (TextView)rootView.findViewById(R.id.quizTitle);
        this.scoreText.setTextColor(this.getResources().getColor(((ActivityMain)this.getActivity()).getHelper().getTextColor()));
        this.timerText.setTextColor(this.getResources().getColor(((ActivityMain)this.getActivity()).getHelper().getTextColor()));
        this.scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((ActivityMain)this.getActivity()).getDisplayHelper().getScoreTextSize());
        this.timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((ActivityMain)this.getActivity()).getDisplayHelper().getTimerTextSize());
        this.scoreText.setText(this.getResources().getString(R.string.game_incorrect) + " " + this.getCorrectCount());
        this.scoreText.setTypeface(((ActivityMain)this.getActivity()).getDisplayHelper().getTypeface());
        this.timerText.setTypeface(((ActivityMain)this.getActivity()).getDisplayHelper().getTypeface());
        // five-minute limit, offset by the initial timer delay
        this.deadlineMillis = 300000L + System.currentTimeMillis() + 500L;
        // The first timer tick runs 500 ms after creation, which matches the 500 ms added to the
        // deadline.
        this.timerHandler.postDelayed(this.timerTask, 500L);
        return rootView;
    }
}
