/*
 * Shared quiz screen for practice and challenge runs: it builds the view, loads questions, scores
 * answers, keeps the reward and penalty (hint) stocks, and ends the run with a result.
 * onCreateView resets the per-run counters and loads the first question; each option click goes
 * through onAnswerSelected, which ChallengeFragment follows with its own flow. The volatile
 * running flag is read by the countdown and blink runnables and cleared by finishQuiz and
 * ExitClickListener, which ends all of their reposting. Every change to the reward or penalty
 * count is written straight to store keys 2 and 3.
 */
package com.pritedex.education.formula;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The base onClick is empty, so a subclass must handle both option and hint clicks; styleButton
 * and onCreateView register this fragment as the listener.
 */
public class QuizFragment extends Fragment implements View.OnClickListener {
	// mode is handed on to the result screen; 2 (practice) also records the practice score
	protected int mode = 4, rewardCount, penaltyCount;
	/**
	 * answeredWrong is set by a wrong answer and cleared by loadNextQuestion. hintUsed
	 * blocks a second hint on the same question.
	 */
	protected boolean answeredWrong = false, hintUsed = false;
	/**
	 * Stays 0 here; CountdownRunnable compares it with System.currentTimeMillis, so a timer
	 * started while it is 0 ends the quiz on its first pass.
	 */
	protected long deadlineMillis = 0;
	protected Button option0Button, option1Button, option2Button, option3Button;
	/**
	 * Package-private so the blink runnables and HintClickListener can reach them directly.
	 */
	Button rewardCountButton, penaltyCountButton;
	protected TextView timerText;
	/**
	 * Each Handler binds to the thread that constructs the fragment and runs posted tasks there.
	 */
	protected Handler timerHandler = new Handler(), blinkTopHandler = new Handler(), blinkBottomHandler = new Handler();
	/**
	 * The countdown and blink runnables check this flag before doing anything and stop reposting
	 * once it is false.
	 */
	public volatile boolean running = true;
	protected Runnable timerTask = new CountdownRunnable(this);

	Question question;
	InterstitialAd interstitialAd;
	/**
	 * questionIndex counts loaded questions; answeredIndex holds the last answered one and starts
	 * at -1, so the first question, index 1 after loading, can be answered.
	 */
	private int questionIndex, correctCount, currentStreak, bestStreak, answeredIndex;
	private TextView questionText;
	private AdView adView;
	/**
	 * Built once and reused by every hint dialog this fragment shows.
	 */
	private DialogInterface.OnClickListener hintOkListener = new HintClickListener(this), hintCancelListener = new StayClickListener(this);

	/**
	 * The cast requires each button to sit in a LinearLayout. Text sizes are in pixels.
	 */
	private void styleButton(Button button) {
		// Width and height come from the display helper and replace the values from the layout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
		params.width = ((ActivityMain) getActivity()).getDisplayHelper().getButtonWidth();
		params.height = ((ActivityMain) getActivity()).getDisplayHelper().getButtonHeight();
		button.setLayoutParams(params);
		
		button.setTypeface(((ActivityMain) getActivity()).getDisplayHelper().getTypeface());
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((ActivityMain) getActivity()).getDisplayHelper().getTextSize());
		
		button.setOnClickListener(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this fragment object, with its counters, handlers and running flag, across
		// configuration changes.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_quiz, container, false);

		// Per-run counters are reset each time the view is built.
		questionIndex = 0;
		correctCount = 0;
		currentStreak = 0;
		bestStreak = 0;
		answeredIndex = -1;
		
		adView = (AdView) rootView.findViewById(R.id.quizAdView);
		
		// With ads removed the banner is hidden and no interstitial is created, which is why
		// finishQuiz checks interstitialAd for null.
		if (((ActivityMain) getActivity()).areAdsRemoved()) {
			adView.setVisibility(View.GONE);
		} else {
			// One request serves both the banner and the first interstitial load.
			AdRequest request = new AdRequest.Builder().build();
			
			adView.loadAd(request);
			adView.setVisibility(View.VISIBLE);
		
			interstitialAd = new InterstitialAd(getActivity());
			
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			
			// After each close the listener requests a new interstitial.
			interstitialAd.setAdListener(new InterstitialReloadListener(this));
	    
			interstitialAd.loadAd(request);
		}
		
		// Keys 2 and 3 hold the reward and penalty counts as text; Integer.valueOf throws
		// NumberFormatException on non-numeric text.
		rewardCount = Integer.valueOf(((ActivityMain) getActivity()).getDatabase().getStore().getValue(2));
		penaltyCount = Integer.valueOf(((ActivityMain) getActivity()).getDatabase().getStore().getValue(3));
		
		questionText = (TextView) rootView.findViewById(R.id.quizQuestion);
		
		rewardCountButton = (Button) rootView.findViewById(R.id.quizRewardCount);
		rewardCountButton.setTypeface(((ActivityMain) getActivity()).getDisplayHelper().getTypeface());
		
		// The blink loops start at 1200 ms and 3600 ms, then each repeats every 4800 ms, so the
		// two buttons blink 2400 ms apart, half a cycle out of step.
		new Handler().postDelayed(new BlinkTopRunnable(this), 1200);
		
		penaltyCountButton = (Button) rootView.findViewById(R.id.quizPenaltyCount);
		// The penalty count button also acts as the hint button; the subclass onClick recognises
		// its id.
		penaltyCountButton.setOnClickListener(this);
		penaltyCountButton.setTypeface(((ActivityMain) getActivity()).getDisplayHelper().getTypeface());

		new Handler().postDelayed(new BlinkBottomRunnable(this), 3600);
		
		rootView.findViewById(R.id.fragment_quiz).setBackgroundResource(((ActivityMain) getActivity()).getHelper().getQuizBackground());
		rootView.findViewById(R.id.quizScrollView).setBackgroundColor(getResources().getColor(((ActivityMain) getActivity()).getHelper().getQuizBackgroundColor()));

		questionText.setTextColor(getResources().getColor(((ActivityMain) getActivity()).getHelper().getTextColor()));
		questionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((ActivityMain) getActivity()).getDisplayHelper().getTextSize());
		questionText.setTypeface(((ActivityMain) getActivity()).getDisplayHelper().getTypeface());
		
		option0Button = (Button) rootView.findViewById(R.id.quizOption0);
		option1Button = (Button) rootView.findViewById(R.id.quizOption1);
		option2Button = (Button) rootView.findViewById(R.id.quizOption2);
		option3Button = (Button) rootView.findViewById(R.id.quizOption3);

		styleButton(option0Button);
		styleButton(option1Button);
		styleButton(option2Button);
		styleButton(option3Button);
		
		// Loads question 1 right away, so the option buttons must be found and styled before this
		// call.
		loadNextQuestion();
		
		return rootView;
	}
	
	public final void showQuitDialog() {
    	AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
    	
    	alertDialog.setTitle(getResources().getString(R.string.string_exit_title));
    	alertDialog.setMessage(getResources().getString(R.string.string_exit_message));
    	alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(android.R.string.ok), new ExitClickListener(this));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(android.R.string.cancel) , new CancelClickListener(this));
        
        // Not cancelable: back or outside taps cannot dismiss it, so one of the two buttons must
        // be pressed.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
	
	/**
	 * Shows the next question from the activity's quiz and fills the four options; each button's
	 * tag holds whether its answer is correct, which onAnswerSelected reads. It also re-enables
	 * options and the hint button that a hint disabled, and it must run after any scoring of the
	 * previous answer, because the increment below reopens answering.
	 */
	protected final void loadNextQuestion() {
		question = ((ActivityMain) getActivity()).getQuiz().nextQuestion();
		
		option0Button.setEnabled(true);
		option1Button.setEnabled(true);
		option2Button.setEnabled(true);
		option3Button.setEnabled(true);
		
		// With questionIndex 0 before the increment below, the first question is labelled #1.
		questionText.setText(getResources().getString(R.string.quiz_string_question) + " #" + (questionIndex + 1) + "\n\n" + question.getText());
		
		option0Button.setText(question.getAnswer(0).getText());
		option1Button.setText(question.getAnswer(1).getText());
		option2Button.setText(question.getAnswer(2).getText());
		option3Button.setText(question.getAnswer(3).getText());
		
		option0Button.setTag(question.getAnswer(0).isCorrect());
		option1Button.setTag(question.getAnswer(1).isCorrect());
		option2Button.setTag(question.getAnswer(2).isCorrect());
		option3Button.setTag(question.getAnswer(3).isCorrect());
	
		// Both counters are refreshed because awards and penalties may have changed since the
		// previous question.
		rewardCountButton.setText(Integer.toString(rewardCount));
		penaltyCountButton.setText(Integer.toString(penaltyCount));
		penaltyCountButton.setEnabled(true);
		
		// Makes questionIndex differ from answeredIndex, so onAnswerSelected accepts one click on
		// the new question.
		questionIndex++;

		answeredWrong = false;
	}
	
	/**
	 * Spends one reward and stores the new count under key 2. Precondition: rewardCount > 0, which
	 * ChallengeFragment checks before offering the continue dialog.
	 */
	protected final void undoAward() {
		rewardCount--;
		rewardCountButton.setText(Integer.toString(rewardCount));

		((ActivityMain) getActivity()).getDatabase().getStore().putValue(2, Integer.toString(rewardCount));
	}

	/**
	 * Spends one penalty as a hint and stores the new count under key 3; ChallengeFragment opens
	 * the hint dialog only when penaltyCount > 0.
	 */
	protected final void undoPenalty() {
		penaltyCount--;
		penaltyCountButton.setText(Integer.toString(penaltyCount));
		
		((ActivityMain) getActivity()).getDatabase().getStore().putValue(3, Integer.toString(penaltyCount));
	}
	
	/**
	 * Empty in the base class; a subclass supplies the handling for the option and hint buttons
	 * registered above.
	 */
	@Override
	public void onClick(View view) {
	}
	
	/**
	 * Scores the clicked option and returns true only for the first click on each question; later
	 * clicks return false and change nothing. Synchronized on the fragment so two clicks are
	 * scored one after the other.
	 */
	protected final synchronized boolean onAnswerSelected(View button) {
		// only the first answer given to a question counts
		if (answeredIndex != questionIndex) {
			answeredIndex = questionIndex;
			
			// The tag is the Boolean set by loadNextQuestion for this button.
			boolean isCorrect = (Boolean) button.getTag();
			
			if (isCorrect) {
				button.setBackgroundResource(R.drawable.button_correct);
				
				// correctCount counts every correct answer of the run; a wrong answer does not
				// reset it.
				correctCount++;
				currentStreak++;

				((ActivityMain) getActivity()).getSync().onCorrect();
			} else {
				// A wrong answer closes the streak: for example streak 4 with best 3 makes best 4,
				// then the streak restarts at 0.
				bestStreak = Math.max(currentStreak, bestStreak);
				currentStreak = 0;
				
				button.setBackgroundResource(R.drawable.button_wrong);
				
				answeredWrong = true;
				((ActivityMain) getActivity()).getSync().onWrong();
				
				// Reveals the correct option next to the wrong pick.
				switch (question.getCorrectIndex()) {
					case 0: option0Button.setBackgroundResource(R.drawable.button_correct); break;
					case 1: option1Button.setBackgroundResource(R.drawable.button_correct); break;
					case 2: option2Button.setBackgroundResource(R.drawable.button_correct); break;
					case 3: option3Button.setBackgroundResource(R.drawable.button_correct); break;
					default: break;
				}
			}
			
			// Reset after any answer so a hint is possible on the next question.
			hintUsed = false;
				
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * The message appends the current penalty count; the Yes button runs HintClickListener, which
	 * spends one.
	 */
	protected final void showHintDialog() {
    	AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
    	
    	alertDialog.setTitle(getResources().getString(R.string.string_hint_title));
    	alertDialog.setMessage(getResources().getString(R.string.string_hint_message) + " " + penaltyCount);
    	
    	alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.string_yes), hintOkListener);
    	alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.string_no), hintCancelListener);

        alertDialog.setCancelable(false);
        alertDialog.show();
    }
	
	/**
	 * Grants one award and writes it to key 2 before the dialog appears, so the count has already
	 * changed when the player presses OK.
	 */
	protected final void showAwardDialog(int level) {
		rewardCount++;
		rewardCountButton.setText(Integer.toString(rewardCount));
		
		((ActivityMain) getActivity()).getDatabase().getStore().putValue(2, Integer.toString(rewardCount));
		
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
    	
    	alertDialog.setTitle(getResources().getString(R.string.string_dialog_level) + " " + level + " " + 
    			getResources().getString(R.string.string_dialog_achieved));
    	alertDialog.setMessage(getResources().getString(R.string.string_message_one_award));
    	
    	alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(android.R.string.ok), new AwardOkListener(this));

        alertDialog.setCancelable(false);
        alertDialog.show();
    }
	
	/**
	 * Called by ChallengeFragment.advanceLevel on every level-up, before showAwardDialog, so on
	 * every fifth level both dialogs are shown, the award one after this one.
	 */
	protected final void showPenaltyDialog(int level) {
		penaltyCount++;
		penaltyCountButton.setText(Integer.toString(penaltyCount));
		
		((ActivityMain) getActivity()).getDatabase().getStore().putValue(3, Integer.toString(penaltyCount));
		
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
    	
    	alertDialog.setTitle(getResources().getString(R.string.string_dialog_level) + " " + level + " " + 
    			getResources().getString(R.string.string_dialog_achieved));
    	alertDialog.setMessage(getResources().getString(R.string.string_message_one_penalty));
    	
    	alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(android.R.string.ok), new PenaltyOkListener(this));

        alertDialog.setCancelable(false);
        alertDialog.show();
    }
	
	/**
	 * Ends the run: clearing running stops the timer and blink loops, the level from store key 4
	 * and the best streak are recorded as stats, and the correct count, best streak, level and
	 * mode go to the result screen.
	 */
	protected final void finishQuiz() {
		running = false;
		
		int level = Integer.parseInt(((ActivityMain) getActivity()).getDatabase().getStore().getValue(4));

		// Needed here because a streak is otherwise folded into bestStreak only on a wrong answer;
		// a run ending on correct answers would lose it.
		bestStreak = Math.max(currentStreak, bestStreak);

		((ActivityMain) getActivity()).getFlow().setStat(5, level);
		((ActivityMain) getActivity()).getFlow().setStat(7, bestStreak);
			
		if (mode == 2) {
			((ActivityMain) getActivity()).getFlow().setStat(6, correctCount);
		}
		
		// The interstitial is shown only if one has finished loading; otherwise the result screen
		// appears without it.
		if (!((ActivityMain) getActivity()).areAdsRemoved()) {
			if (interstitialAd != null && interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}
			
		((ActivityMain) getActivity()).showResult(correctCount, bestStreak, level, mode);
	}
	
	/**
	 * Counts the questions loaded so far, including the one on screen.
	 */
	protected final int getQuestionIndex() {
		return questionIndex;
	}
	
	protected final int getCorrectCount() {
		return correctCount;
	}
}
