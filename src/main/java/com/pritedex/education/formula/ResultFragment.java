/*
 * Shows the outcome of a game. ActivityMain.showResult sets the counts and flags before adding
 * this fragment; onCreateView finds and styles the views, and onStart fills them from the stored
 * numbers. Retry pops this result and starts a new practice or challenge fragment, chosen by flags
 * bit 2. Leaderboard hands off to ActivityMain.showLeaderboards.
 */
package com.pritedex.education.formula;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ResultFragment extends Fragment implements View.OnClickListener {

	private TextView titleView;
	private TextView bonusView;
	private TextView detailView;
	private TextView correctView;

	/**
	 * These stay 0 unless the setters run before the fragment is shown.
	 */
	private int correctCount = 0;
	private int bestStreak = 0;
	private int level = 0;

	/**
	 * Bit 1 shows only a fixed message. Bit 2 makes Retry start PracticeFragment, otherwise
	 * ChallengeFragment.
	 */
	private int flags;

	public final void setFlags(final int flags) {
		this.flags = flags;
	}

	public final void setCorrectCount(final int correctCount) {
		this.correctCount = correctCount;
	}

	public final void setLevel(final int level) {
		this.level = level;
	}

	public final void setBestStreak(final int bestStreak) {
		this.bestStreak = bestStreak;
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_result2, container, false);

		styleButton((Button) rootView.findViewById(R.id.buttonRetry));
		styleButton((Button) rootView.findViewById(R.id.buttonLeaderboard));

		titleView = (TextView) rootView.findViewById(R.id.textTitle);
		bonusView = (TextView) rootView.findViewById(R.id.textHint);
		correctView = (TextView) rootView.findViewById(R.id.textCorrect);
		detailView = (TextView) rootView.findViewById(R.id.textDetail);

		styleText(titleView, true);
		styleText(bonusView, false);
		styleText(correctView, false);
		styleText(detailView, false);

		rootView.findViewById(R.id.layoutMenu).setBackgroundResource(
				((ActivityMain) getActivity()).getHelper().getBackgroundResource());

		return rootView;
	}

	/**
	 * Unlike RateMenuFragment, this uses a top margin and medium text on the buttons.
	 */
	private void styleButton(final Button button) {
		final LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) button.getLayoutParams();
		param.width = ((ActivityMain) getActivity()).getDisplayHelper().getButtonWidth();
		param.height = ((ActivityMain) getActivity()).getDisplayHelper().getButtonHeight();
		param.setMargins(0, ((ActivityMain) getActivity()).getDisplayHelper().buttonMargin(), 0, 0);
		button.setLayoutParams(param);

		button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				((ActivityMain) getActivity()).getDisplayHelper().mediumTextSize());
		button.setTypeface(((ActivityMain) getActivity()).getDisplayHelper().getTypeface());

		button.setOnClickListener(this);
	}

	private void styleText(final TextView text, final boolean large) {
		text.setTextColor(getResources()
				.getColor(((ActivityMain) getActivity()).getHelper().getTextColor()));
		if (large) {
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					((ActivityMain) getActivity()).getDisplayHelper().largeTextSize());

			// Only the large title gets a bottom margin, which spaces it from the lines below.
			final LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) text.getLayoutParams();
			param.setMargins(0, 0, 0, ((ActivityMain) getActivity()).getDisplayHelper().buttonMargin());
			text.setLayoutParams(param);
		} else {
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					((ActivityMain) getActivity()).getDisplayHelper().smallTextSize());
		}
	}

	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
			case R.id.buttonRetry:

				// Popping this result before adding the new game keeps the back stack from growing
				// with each retry; for example, flags 2 or 6 start PracticeFragment and flags 4
				// starts ChallengeFragment.
				getActivity().getSupportFragmentManager().popBackStack();
				if ((flags & 2) != 0) {
					getActivity()
							.getSupportFragmentManager()
							.beginTransaction()
							.add(R.id.layoutMain, new PracticeFragment())
							.addToBackStack(null)
							.commit();
				} else {
					getActivity()
							.getSupportFragmentManager()
							.beginTransaction()
							.add(R.id.layoutMain, new ChallengeFragment())
							.addToBackStack(null)
							.commit();
				}
				break;
			case R.id.buttonLeaderboard:

				((ActivityMain) getActivity()).showLeaderboards();
				break;
		}
	}

	@Override
	public final void onStart() {
		super.onStart();

		if ((flags & 1) == 0) {
			// The level line needs flags exactly 4 and the correct count flags exactly 2, so combined
			// bits hide both.
			if (level != 0 && flags == 4) {
				bonusView.setText(getResources().getString(R.string.game_hint) + " " + level);
				bonusView.setVisibility(View.VISIBLE);
			} else {
				bonusView.setVisibility(View.GONE);
			}
			// The "correct" label is followed by bestStreak, and the "incorrect" label below is
			// followed by correctCount.
			correctView.setText(getResources().getString(R.string.game_correct) + " "
					+ bestStreak);
			correctView.setGravity(Gravity.LEFT);
			if (flags == 2) {
				detailView.setText(getResources().getString(R.string.game_incorrect) + " "
						+ correctCount);
				detailView.setVisibility(View.VISIBLE);
			} else {
				detailView.setVisibility(View.GONE);
			}
		} else {
			// With bit 1 set, only this fixed message is set, and the hint and detail views keep
			// their layout visibility.
			correctView.setText(getResources().getString(R.string.game_result_just_show));
			correctView.setGravity(Gravity.CENTER_HORIZONTAL);
		}
	}

}
