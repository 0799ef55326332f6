package com.pritedex.education.formula;

/**
 * One task is posted per accepted answer. It holds the fragment until it runs.
 */
final class NextPracticeQuestionRunnable implements Runnable {
    private QuizFragment2 mFragment;
    
    NextPracticeQuestionRunnable(final QuizFragment2 fragment) {
        super();
        this.mFragment = fragment;
    }
    
    @Override
    public final void run() {
        // the quiz ends after the twentieth question
        if (this.mFragment.getQuestionIndex() == 20) {
            // At the end, the score text and option backgrounds are left as they are.
            this.mFragment.finishQuiz();
            return;
        }
        this.mFragment.scoreText.setText(new StringBuilder(String.valueOf(this.mFragment.getResources().getString(2131492989))).append(" ").append(this.mFragment.getCorrectCount()).toString());
        // All four options are reset to the same background before the next question loads.
        this.mFragment.option0Button.setBackgroundResource(2130837581);
        this.mFragment.option1Button.setBackgroundResource(2130837581);
        this.mFragment.option2Button.setBackgroundResource(2130837581);
        this.mFragment.option3Button.setBackgroundResource(2130837581);
        this.mFragment.loadNextQuestion();
    }
}
