/*
 * Shows the rating prompt that ActivityMain opens when Back is pressed on the start screen. Yes
 * and No both set database row 1 to "true", which stops onKeyDown from showing the prompt again;
 * Yes also opens the store listing. Any button, including Cancel, then finishes the activity.
 */
package com.pritedex.education.formula;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class RateMenuFragment extends Fragment implements View.OnClickListener {

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the same fragment instance across configuration changes instead of recreating it.
		this.setRetainInstance(true);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_menu, container, false);

		rootView.findViewById(R.id.layoutMenu).setBackgroundResource(
				((ActivityMain) getActivity()).getHelper().getBackgroundResource());

		final TextView mediumText = (TextView) rootView.findViewById(R.id.textTitle);
		mediumText.setTextColor(getResources().getColor(
				((ActivityMain) getActivity()).getHelper().getTextColor()));
		mediumText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				((ActivityMain) getActivity()).getDisplayHelper().smallTextSize());

		styleButton((Button) rootView.findViewById(R.id.buttonYes));
		styleButton((Button) rootView.findViewById(R.id.buttonNo));
		styleButton((Button) rootView.findViewById(R.id.buttonCancel));

		return rootView;
	}

	/**
	 * Applies the display helper's button size and a bottom margin, and routes each click to this
	 * fragment's onClick.
	 */
	private void styleButton(final Button button) {
		final LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) button.getLayoutParams();
		param.width = ((ActivityMain) getActivity()).getDisplayHelper().getButtonWidth();
		param.height = ((ActivityMain) getActivity()).getDisplayHelper().getButtonHeight();
		param.setMargins(0, 0, 0, ((ActivityMain) getActivity()).getDisplayHelper().buttonMargin());
		button.setLayoutParams(param);

		button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				((ActivityMain) getActivity()).getDisplayHelper().largeTextSize());
		button.setTypeface(((ActivityMain) getActivity()).getDisplayHelper().getTypeface());

		button.setOnClickListener(this);
	}

	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
			case R.id.buttonYes:
				((ActivityMain) getActivity()).getDatabase().getStore().putValue(1, "true");

				final Intent intent2 = new Intent(Intent.ACTION_VIEW);
				intent2.setData(Uri.parse("market://details?id=com.pritedex.education.formula"));
				// If no app can open the store link, the error is ignored; the row is already
				// marked answered before this point.
				try {
					startActivity(intent2);
				} catch (final ActivityNotFoundException e) {
					// No app handles store links; the activity still finishes below.
				}

				break;
			case R.id.buttonNo:
				((ActivityMain) getActivity()).getDatabase().getStore().putValue(1, "true");
				break;
		}
		// Runs for every button, so the Back press that opened this menu still ends the app.
		getActivity().finish();
	}

}
