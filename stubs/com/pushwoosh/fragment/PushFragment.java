// Stand-in for the Pushwoosh push client: no push server can be reached, so registration is
// local (a new id each time) and a message arrives only as the extra "push_message" of an intent
// handed to onNewIntent. Both are logged under the tag "PushFragment".
package com.pushwoosh.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

public final class PushFragment {
	public static void init(final Activity activity) {
		final String registrationId = UUID.randomUUID().toString();
		Log.i("PushFragment", "registered " + registrationId);
		((PushEventListener) activity).doOnRegistered(registrationId);
	}

	public static void onNewIntent(final Activity activity, final Intent intent) {
		final String message = intent.getStringExtra("push_message");
		if (message != null) {
			Log.i("PushFragment", "message " + message);
			((PushEventListener) activity).doOnMessageReceive(message);
		}
	}
}
