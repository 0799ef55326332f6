/*
 * Shows the info screen with three label/value text pairs, styled with the current look's text
 * color and background and the display helper's typeface, using large text for labels and small
 * text for values.
 */
package com.pritedex.education.formula;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class InfoFragment extends Fragment {

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_info, container, false);

		styleText((TextView) rootView.findViewById(R.id.labelDeveloper), true);
		styleText((TextView) rootView.findViewById(R.id.editDeveloper), false);
		styleText((TextView) rootView.findViewById(R.id.labelEmail), true);
		styleText((TextView) rootView.findViewById(R.id.editEmail), false);
		styleText((TextView) rootView.findViewById(R.id.labelWebsite), true);
		styleText((TextView) rootView.findViewById(R.id.editWebsite), false);

		// The menu background follows the look currently selected in LookHelper.
		rootView.findViewById(R.id.layoutMenu).setBackgroundResource(
				((ActivityMain) getActivity()).getHelper().getBackgroundResource());

		return rootView;
	}

	/**
	 * The color comes from a resource id returned by the look helper, resolved here with getColor.
	 */
	private void styleText(final TextView text, final boolean large) {
		text.setTextColor(getResources()
				.getColor(((ActivityMain) getActivity()).getHelper().getTextColor()));
		text.setTypeface(((ActivityMain) getActivity()).getDisplayHelper().getTypeface());

		if (large) {
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					((ActivityMain) getActivity()).getDisplayHelper().largeTextSize());
		} else {
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					((ActivityMain) getActivity()).getDisplayHelper().smallTextSize());
		}
	}

}
