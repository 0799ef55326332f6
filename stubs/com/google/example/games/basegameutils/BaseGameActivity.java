// Stand-in for the games sign-in helper's base activity: Google Play games services can't be
// reached here, so a sign-in that the user asks for succeeds at once and lasts until signOut.
package com.google.example.games.basegameutils;

import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends FragmentActivity {
	private final GoogleApiClient client = new GoogleApiClient();
	private boolean signedIn;

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	public GoogleApiClient getApiClient() {
		return client;
	}

	protected boolean isSignedIn() {
		return signedIn;
	}

	protected void beginUserInitiatedSignIn() {
		signedIn = true;
		onSignInSucceeded();
	}

	protected void signOut() {
		signedIn = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!signedIn) {
			onSignInFailed();
		}
	}
}
