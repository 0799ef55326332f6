/*
 * Menu screen that chooses between practice and challenge quizzes. It sizes and styles its two
 * buttons and their labels from the activity's display and theme helpers, then on a click adds the
 * matching quiz fragment over layoutMain and records the transaction on the back stack, so leaving
 * the quiz returns here.
 */
package com.pritedex.education.formula;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class QuizMenuFragment extends Fragment implements View.OnClickListener {
	/**
	 * Small button sizes come from the display. The cast requires a LinearLayout parent, and text
	 * sizes are in pixels.
	 */
	private void styleButton(Button button) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
		
		// Uses the small-button size, unlike the option buttons in QuizFragment.
		params.width = ((ActivityMain) getActivity()).getDisplayHelper().getSmallButtonWidth();
		params.height = ((ActivityMain) getActivity()).getDisplayHelper().getSmallButtonHeight();
		button.setLayoutParams(params);
		
		// Sizes are in pixels, so the display helper's values are applied unscaled.
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((ActivityMain) getActivity()).getDisplayHelper().getSmallButtonTextSize());
		button.setTypeface(((ActivityMain) getActivity()).getDisplayHelper().getTypeface());
		
		button.setOnClickListener(this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_menu_2, container, false);
		
		// Both buttons send clicks to onClick below.
		styleButton((Button) rootView.findViewById(R.id.menu2Practice));
		styleButton((Button) rootView.findViewById(R.id.menu2Challenge));

        ((TextView) rootView.findViewById(R.id.menu2PracticeLabel)).setTextColor(getResources().getColor(((ActivityMain) getActivity()).getHelper().getTextColor()));
        ((TextView) rootView.findViewById(R.id.menu2PracticeLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((ActivityMain) getActivity()).getDisplayHelper().getLabelTextSize());
		
        ((TextView) rootView.findViewById(R.id.menu2ChallengeLabel)).setTextColor(getResources().getColor(((ActivityMain) getActivity()).getHelper().getTextColor()));
        ((TextView) rootView.findViewById(R.id.menu2ChallengeLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((ActivityMain) getActivity()).getDisplayHelper().getLabelTextSize());
		
		rootView.findViewById(R.id.fragment_menu_2).setBackgroundResource(((ActivityMain) getActivity()).getHelper().getMenuBackground());
		
		return rootView;
	}

	@Override
	public final void onClick(View view) {
		// Clicks from any other view match no case and do nothing.
		switch (view.getId()) {
			case R.id.menu2Practice:
				// add keeps this menu underneath the quiz; addToBackStack lets popBackStack, as
				// used by ExitClickListener, come back to it.
				getActivity().getSupportFragmentManager().beginTransaction().add(R.id.layoutMain, new PracticeFragment()).addToBackStack(null).commit();
				break;
			case R.id.menu2Challenge:
				// A new ChallengeFragment for each click starts a fresh run, since its
				// onCreateView resets the counters.
				getActivity().getSupportFragmentManager().beginTransaction().add(R.id.layoutMain, new ChallengeFragment()).addToBackStack(null).commit();
				break;				
		}
	}
}
