// Stand-in for the push client's listener: the activity that takes its events.
package com.pushwoosh.fragment;

public interface PushEventListener {
	void doOnMessageReceive(String message);

	void doOnUnregisteredError(String error);

	void doOnUnregistered(String registrationId);

	void doOnRegisteredError(String error);

	void doOnRegistered(String registrationId);
}
