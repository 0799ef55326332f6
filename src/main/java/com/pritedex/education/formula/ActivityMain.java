/*
 * The main activity hosts every screen in one container and lazily builds the shared helpers
 * around a single KeyValueDatabase. It also connects the fragments to game-services sign-in,
 * leaderboards, in-app billing and analytics. On a fresh start, onCreate adds the start fragment,
 * counts the launch in preferences and starts billing setup. On every fourth launch it also offers
 * ad removal. Fragments cast getActivity() to this class and use its getters, which create each
 * helper on first call, so callers need no setup order. Preferences hold the launch counter, the
 * ad-removal flag and the saved quiz position; database row 1 records whether the rating prompt
 * was answered.
 */
package com.pritedex.education.formula;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.pushwoosh.fragment.PushEventListener;
import com.pushwoosh.fragment.PushFragment;

public class ActivityMain extends BaseGameActivity implements GameCallbacks, PushEventListener {

	/**
	 * The progress, look and score helpers are all built on the one KeyValueDatabase returned by
	 * getDatabase, so they share its store.
	 */
	private KeyValueDatabase database;
	private ProgressHelper flow;
	private LookHelper helper;
	private DisplayHelper display;
	private QuizManager quiz;
	private QuestionLoader questionLoader;
	private ScoreSubmitter sync;
	private Tracker tracker;

	/**
	 * Assigned only in onCreate when savedInstanceState is null, so after the activity is
	 * recreated it stays null and purchaseAdRemoval just logs an error event.
	 */
	BillingService billing;
	BillingConnectionListener billingListener = new ConnectionListener(this);
	private PurchaseListener purchaseListener = new PurchaseFinishedListener(this);

	public final ProgressHelper getFlow() {
		if (flow == null) {
			flow = new ProgressHelper(getDatabase());
		}
		return flow;
	}

	public final LookHelper getHelper() {
		if (helper == null) {
			helper = new LookHelper(getDatabase());
		}
		return helper;
	}

	public final ScoreSubmitter getSync() {
		if (sync == null) {
			sync = new ScoreSubmitter(this, getDatabase());
		}
		return sync;
	}

	public final void switchLook() {
		getHelper().switchLook();
	}

	public final void submitAnswers() {
		getSync().submit();
	}

	public final void signIn() {
		this.beginUserInitiatedSignIn();
	}

	public final void showLeaderboards() {
		if (isSignedIn()) {
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), 5001);
		} else {
			showMessageDialog(getString(R.string.message_sign_in_warning));
		}
	}

	public final void signOutUser() {
		this.signOut();
	}

	@Override
	public final boolean isUserSignedIn() {
		return isSignedIn();
	}

	@Override
	public final void submitScore(final int leaderboardConstant, final int score) {
		Games.Leaderboards.submitScore(getApiClient(), getString(leaderboardConstant), score);
	}

	/**
	 * Pending progress is written first, then the top back-stack entry is popped and a
	 * ResultFragment is added as a new back-stack entry, which the result's Retry button pops
	 * again.
	 */
	public final void showResult(final int correctCount, final int bestStreak, final int level,
			final int flags) {
		if (getFlow().hasPending()) {
			getFlow().flush();
		}
		final ResultFragment result = new ResultFragment();
		result.setCorrectCount(correctCount);
		result.setBestStreak(bestStreak);
		result.setLevel(level);
		result.setFlags(flags);

		getSupportFragmentManager().popBackStack();
		getSupportFragmentManager().beginTransaction().add(R.id.layoutMain, result)
				.addToBackStack(null).commit();
	}

	/**
	 * Returns the name of the first account of type com.google, or null if none exists; callers
	 * concatenate the result, so with no such account the payload becomes "nulldisable_ads".
	 */
	final String getAccountEmail() {
		final Account[] accounts = AccountManager.get(getApplicationContext()).getAccounts();
		for (final Account account : accounts) {
			if (account.type.equals("com.google")) {
				return account.name;
			}
		}
		return null;
	}

	/**
	 * Checks that the purchase carries the payload sent with the purchase request.
	 *
	 * @return true if the payload matches
	 */
	final boolean verifyDeveloperPayload(final Purchase purchase) {
		final String payload = purchase.getDeveloperPayload();
		// Must build exactly the string purchaseAdRemoval sent, so if the account list changes
		// between request and check, verification fails.
		final String expected = getAccountEmail() + "disable_ads";
		final boolean valid = payload != null && payload.equals(expected);
		if (!valid) {
			getTracker().send(new HitBuilders.EventBuilder().setCategory("BILLING").setAction("ERROR")
					.setLabel("Error purchasing. Authenticity verification failed.").build());
			showBillingError("Error purchasing. Authenticity verification failed.");
		}
		return valid;
	}

	public final void purchaseAdRemoval() {
		if (billing == null) {
			getTracker()
					.send(new HitBuilders.EventBuilder().setCategory("BILLING").setAction("ERROR")
							.setLabel("onUpgradeAppClicked: iabHelper is null").build());
			return;
		}
		getTracker().send(new HitBuilders.EventBuilder().setCategory("BILLING")
				.setAction("BUY_PREMIUM_REQUEST").build());
		final String payload = getAccountEmail() + "disable_ads";
		// Requests product disable_ads of type inapp with request code 1; the result goes to
		// purchaseListener, which can check the payload with verifyDeveloperPayload.
		billing.launchPurchaseFlow(this, "disable_ads", "inapp", 1, purchaseListener, payload);
	}

	final void showBillingError(final String errorMessage) {
		showMessageDialog("Error: " + errorMessage);
	}

	final void showMessageDialog(final String message) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setNeutralButton(android.R.string.ok, null);
		builder.create().show();
	}

	/**
	 * Reads the counter that onCreate increments; onKeyDown uses its parity.
	 */
	private synchronized long getStartCounter() {
		final SharedPreferences sp = getPreferences(Context.MODE_PRIVATE);
		return sp.getLong("START_COUNTER", 0);
	}

	/**
	 * commit writes synchronously, so onCreate's next areAdsRemoved check already sees the value.
	 */
	public final synchronized void setAdsRemoved(final boolean removed) {
		final SharedPreferences.Editor spe = getPreferences(MODE_PRIVATE).edit();
		spe.putBoolean("ADS_REMOVED", removed);
		spe.commit();
	}

	public final synchronized boolean areAdsRemoved() {
		final SharedPreferences sp = getPreferences(Context.MODE_PRIVATE);
		return sp.getBoolean("ADS_REMOVED", false);
	}

	/**
	 * Constructing KeyValueDatabase opens the writable database at once; onDestroy closes it.
	 */
	public final KeyValueDatabase getDatabase() {
		if (database == null) {
			database = new KeyValueDatabase(this);
		}
		return database;
	}

	public final DisplayHelper getDisplayHelper() {
		if (display == null) {
			display = new DisplayHelper(this);
		}
		return display;
	}

	/**
	 * QuestionLoader reads and parses the whole asset on the calling thread, and QuizManager posts
	 * its loading task as soon as it is constructed.
	 */
	public final QuizManager getQuiz() {
		if (quiz == null) {
			if (questionLoader == null) {
				questionLoader = new QuestionLoader(this);
			}
			quiz = new QuizManager(questionLoader, this);
		}
		return quiz;
	}

	/**
	 * Returns current position to resume quiz.
	 *
	 * @return the position
	 */
	public final synchronized int getCurrentQuestionId() {
		final SharedPreferences sp = getPreferences(Context.MODE_PRIVATE);
		// Until a position is saved, each call returns a new random start from 0 to 486; for
		// example, Math.random() of 0.5 gives (int) 243.5 = 243.
		return sp.getInt("CURRENT_QUESTION_ID", (int) (Math.random() * 487));
	}

	/**
	 * QuizManager calls this after each question it builds, so a later launch resumes at the next
	 * index.
	 */
	public final synchronized void saveCurrentQuestion(final int currentPosition) {
		final SharedPreferences.Editor spe = getPreferences(MODE_PRIVATE).edit();
		spe.putInt("CURRENT_QUESTION_ID", currentPosition);
		spe.commit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closing the database also sets its store to null, so getStore() returns null afterwards.
		getDatabase().close();
		getQuiz().running = false;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// The platform requires window features to be requested before content is set; the volume
		// keys then control the music stream.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		PushFragment.init(this);
		getFlow().attach(this);

		// Only on a first creation: after a recreation, the fragment manager restores the start
		// fragment under tag "start", and launch counting, analytics and billing setup are
		// skipped.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.layoutMain, getStartFragment(), "start")
					.commit();

			// Falls back to an empty label if the package lookup fails or returns no version name.
			String versionName = "";
			try {
				final PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				versionName = pInfo.versionName;
				if (versionName == null) {
					versionName = "";
				}
			} catch (final PackageManager.NameNotFoundException e) {
			}
			getTracker().send(
					new HitBuilders.EventBuilder().setCategory("START").setAction("VERSION")
							.setLabel(versionName).build());

			final SharedPreferences sp = getPreferences(Context.MODE_PRIVATE);
			// Each fresh start adds one; for example, a stored 3 is saved and reported as 4, both
			// as label and value.
			final long startCounter = sp.getLong("START_COUNTER", 0);
			final SharedPreferences.Editor spe = sp.edit();
			spe.putLong("START_COUNTER", startCounter + 1);
			spe.commit();

			getTracker().send(
					new HitBuilders.EventBuilder().setCategory("START").setAction("COUNT")
							.setLabel(String.valueOf(startCounter + 1)).setValue(startCounter + 1)
							.build());

			billing = new BillingService(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
			billing.setDebugLogging(true);
			billing.startSetup(new SetupFinishedListener(this));

			// Launches 4, 8, 12 and so on show the offer unless ads are already removed; because
			// the dialog is not cancelable, only OK or Later close it.
			if (!areAdsRemoved() && (startCounter + 1) % 4 == 0) {
				getTracker().send(
						new HitBuilders.EventBuilder().setCategory("BILLING")
								.setAction("AUTO_SHOW_PREMIUM_REQUEST").build());

				final AlertDialog.Builder ab = new AlertDialog.Builder(this);
				ab.setTitle(R.string.restore_in_app_title);
				ab.setMessage(R.string.restore_in_app_message);
				ab.setPositiveButton(android.R.string.ok, new DialogOkListener(this));
				ab.setNeutralButton(R.string.later, null);
				ab.setCancelable(false);
				ab.show();
			}
		}

		// Runs on every creation, so question loading starts even after a recreation.
		getQuiz(); // starts loading questions in the background
	}

	@Override
	public void onSignInFailed() {
		// The base class calls these after sign-in attempts; getStartFragment finds the start
		// screen whose button they toggle.
		getStartFragment().setSignInVisible(true);
	}

	@Override
	public void onSignInSucceeded() {
		getStartFragment().setSignInVisible(false);
	}

	/**
	 * Returns quiz main page. This is the root page in this activity. If user is logged in, the
	 * button sign in should be invisible.
	 *
	 * @return the root fragment
	 */
	private FormulaFragment getStartFragment() {
		// Cached so the sign-in callbacks reach the instance added in onCreate, or after a
		// recreation the one the fragment manager restored under the same tag.
		if (startFragment == null) {
			// After a recreation, the restored instance is found by the tag used in onCreate.
			startFragment = (FormulaFragment) getSupportFragmentManager().findFragmentByTag("start");
		}
		if (startFragment == null) {
			// When nothing is found, a new instance is made; onCreate adds this same instance
			// because it also goes through this method.
			startFragment = new FormulaFragment();
		}
		return startFragment;
	}

	/**
	 * The quiz root page.
	 */
	private FormulaFragment startFragment;

	/**
	 * Event listener for android push notification.
	 */
	@Override
	public void doOnMessageReceive(final String message) {
	}

	@Override
	public void doOnUnregisteredError(final String error) {
	}

	@Override
	public void doOnUnregistered(final String registrationId) {
	}

	@Override
	public void doOnRegisteredError(final String error) {
	}

	@Override
	public void doOnRegistered(final String registrationId) {
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// On the start screen, Back shows the rating menu instead of leaving, but only while row 1
		// is not "true" and the launch count is even; for example, count 4 shows it and count 5
		// falls through to the default handling. During a quiz, Back asks the quiz fragment for
		// its quit dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getSupportFragmentManager().findFragmentById(R.id.layoutMain) instanceof FormulaFragment) {
				if (!getDatabase().getStore().getValue(1).equals("true")) {
					if (getStartCounter() % 2 == 0) {
						// replace is used without a back-stack entry; every button in
						// RateMenuFragment ends the activity.
						getSupportFragmentManager().beginTransaction()
								.replace(R.id.layoutMain, new RateMenuFragment()).commit();
						return true;
					}
				}
			} else if (getSupportFragmentManager().findFragmentById(R.id.layoutMain) instanceof QuizFragment) {
				((QuizFragment) getSupportFragmentManager().findFragmentById(R.id.layoutMain))
						.showQuitDialog();
				return true;
			} else {
				super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// Lets the push library handle an intent delivered to the already running activity.
		PushFragment.onNewIntent(this, intent);
	}

	/**
	 * Returns the tracker for Google Analytics.
	 *
	 * @return the tracker
	 */
	final synchronized Tracker getTracker() {
		if (tracker == null) {
			final GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			analytics.getLogger().setLogLevel(0);
			tracker = analytics.newTracker(R.xml.global_tracker);
			tracker.enableAdvertisingIdCollection(true);
		}
		return tracker;
	}
}
