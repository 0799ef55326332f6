/*
 * Runs after an answer to move the practice quiz on: once the question index reaches 20 it ends
 * the quiz, otherwise it updates the score text, resets the four option backgrounds and loads the
 * next question through the fragment's package-private fields.
 */
package com.pritedex.education.formula;

final class NextPracticeQuestionRunnable implements Runnable {
    private PracticeFragment mFragment;
    
    NextPracticeQuestionRunnable(final PracticeFragment fragment) {
        this.mFragment = fragment;
    }
    
    @Override
    public final void run() {
        // the quiz ends after the twentieth question
        if (this.mFragment.getQuestionIndex() == 20) {
            this.mFragment.finishQuiz();
            return;
        }
        this.mFragment.scoreText.setText(this.mFragment.getResources().getString(R.string.game_incorrect) + " " + this.mFragment.getCorrectCount());
        // Each option gets the same neutral drawable before the next question loads.
        this.mFragment.option0Button.setBackgroundResource(R.drawable.button_question);
        this.mFragment.option1Button.setBackgroundResource(R.drawable.button_question);
        this.mFragment.option2Button.setBackgroundResource(R.drawable.button_question);
        this.mFragment.option3Button.setBackgroundResource(R.drawable.button_question);
        this.mFragment.loadNextQuestion();
    }
}
