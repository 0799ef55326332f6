package com.pritedex.education.formula;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and prints what its start page shows. Not part of the test run:
 * the README names the command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void start() {
		final ActivityMain activity = AppDriver.launch();
		System.out.println("Start page of " + activity.getString(R.string.app_name) + ":");
		print(activity.findViewById(R.id.layoutMain), "");
	}

	private static void print(final View view, final String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		final String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
