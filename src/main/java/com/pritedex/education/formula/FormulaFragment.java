/*
 * Builds the main menu screen from the fragment_formula layout and routes its button taps to the
 * host activity. Every size, margin, typeface and background comes from the host, which is cast to
 * ActivityMain, so any other host activity throws ClassCastException. Taps either call an
 * ActivityMain action or push InfoFragment or QuizMenuFragment onto layoutMain. The signInVisible
 * field records which of the sign-in and sign-out buttons to show. refreshViews applies it
 * together with backgrounds re-read from the host, and runs from setSignInVisible, from some taps,
 * at the end of onCreateView and in onStart.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FormulaFragment extends Fragment implements View.OnClickListener {
    /**
     * True shows the sign-in button and hides sign-out, false the reverse. It starts true, so a
     * fresh fragment offers sign-in.
     */
    private boolean signInVisible = true;
    /**
     * The view from the latest onCreateView, and null before the first one.
     */
    private View rootView;
    
    /**
     * Makes the icon button square, using the same size for width and height. It also registers
     * the click listener, so buttons passed here are left out of the listener loop in
     * onCreateView.
     */
    private void sizeButton(final Button button) {
        ViewGroup.LayoutParams params = button.getLayoutParams();
        params.width = ((ActivityMain)this.getActivity()).getDisplayHelper().getIconButtonSize();
        params.height = ((ActivityMain)this.getActivity()).getDisplayHelper().getIconButtonSize();
        button.setLayoutParams(params);
        button.setOnClickListener(this);
    }
    
    private void styleButton(final Button button) {
        // The cast needs the button's direct parent to be a LinearLayout, or it throws
        // ClassCastException.
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)button.getLayoutParams();
        params.width = ((ActivityMain)this.getActivity()).getDisplayHelper().getMenuButtonWidth();
        params.height = ((ActivityMain)this.getActivity()).getDisplayHelper().getMenuButtonHeight();
        // Only a bottom margin is set, which spaces the stacked menu buttons vertically.
        params.setMargins(0, 0, 0, ((ActivityMain)this.getActivity()).getDisplayHelper().getMenuButtonSpacing());
        button.setLayoutParams(params);
        // The menu text size is taken as raw pixels, not sp.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((ActivityMain)this.getActivity()).getDisplayHelper().getMenuTextSize());
        button.setTypeface(((ActivityMain)this.getActivity()).getDisplayHelper().getTypeface());
        button.setOnClickListener(this);
    }
    
    private void refreshViews() {
        // rootView is null until onCreateView runs. A setSignInVisible call made earlier is kept in
        // the field and applied by the refresh at the end of onCreateView.
        if (this.rootView!= null) {
            // GONE rather than INVISIBLE, so the hidden button takes no space and exactly one of
            // the pair is shown.
            this.rootView.findViewById(R.id.button_sign_in).setVisibility(signInVisible ? View.VISIBLE : View.GONE);
            this.rootView.findViewById(R.id.button_sign_out).setVisibility(!signInVisible ? View.VISIBLE : View.GONE);
            // Both backgrounds are read again on each refresh, so a change from switchLook or
            // submitAnswers shows without rebuilding the view.
            this.rootView.findViewById(R.id.text_username).setBackgroundResource(((ActivityMain)this.getActivity()).getHelper().getBackgroundResource());
            this.rootView.findViewById(R.id.button_achievements).setBackgroundResource(((ActivityMain)this.getActivity()).getSync().getButtonBackground());
        }
    }
    
    public final void setSignInVisible(boolean visible) {
        signInVisible = visible;
        refreshViews();
    }
    
    @Override
    public final void onClick(View v) {
        // Ids not listed below reach the default case and are ignored.
        switch (v.getId()) {
            default:
                return;
                
            case R.id.button_achievements:
                ((ActivityMain)this.getActivity()).submitAnswers();
                this.refreshViews();
                return;
                
            case R.id.button_leaderboard:
                ((ActivityMain)this.getActivity()).showLeaderboards();
                return;
                
            case R.id.button_sign_in:
                ((ActivityMain)this.getActivity()).signIn();
                return;
                
            case R.id.button_sign_out:
                ((ActivityMain)this.getActivity()).signOutUser();
                this.setSignInVisible(true);
                return;
                
            case R.id.button_sync:
                ((ActivityMain)this.getActivity()).switchLook();
                this.refreshViews();
                return;
                
            case R.id.button_info:
                // add keeps this fragment beneath the new one, and addToBackStack(null) lets Back
                // remove it again.
                this.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.layoutMain, new InfoFragment()).addToBackStack(null).commit();
                return;
                
            case R.id.button_retake:
                this.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.layoutMain, new QuizMenuFragment()).addToBackStack(null).commit();
                return;
        }
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so signInVisible keeps its value while
        // onCreateView builds a new view and resets rootView.
        this.setRetainInstance(true);
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        final View rootView = inflater.inflate(R.layout.fragment_formula, container, false);
        this.rootView = rootView;
        // The sign-in and sign-out buttons go through neither styleButton nor sizeButton, so their
        // listeners are set here.
        int[] array = { R.id.button_sign_in, R.id.button_sign_out };
        for (int i = 0; i < array.length; ++i) {
            rootView.findViewById(array[i]).setOnClickListener(this);
        }
        this.styleButton((Button)rootView.findViewById(R.id.button_retake));
        this.styleButton((Button)rootView.findViewById(R.id.button_info));
        this.styleButton((Button)rootView.findViewById(R.id.button_leaderboard));
        final LinearLayout section = (LinearLayout)rootView.findViewById(R.id.layout_section);
        ((LinearLayout.LayoutParams)section.getLayoutParams()).setMargins(10 + ((ActivityMain)this.getActivity()).getDisplayHelper().getMargin(), ((ActivityMain)this.getActivity()).getDisplayHelper().getMargin(), 10 + ((ActivityMain)this.getActivity()).getDisplayHelper().getMargin(), 0);
        this.sizeButton((Button)rootView.findViewById(R.id.button_achievements));
        this.sizeButton((Button)rootView.findViewById(R.id.button_sync));
        final RelativeLayout signInLayout = (RelativeLayout)rootView.findViewById(R.id.layout_sign_in);
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)signInLayout.getLayoutParams();
        layoutParams.setMargins(10 + ((ActivityMain)this.getActivity()).getDisplayHelper().getMargin(), 0, 10 + ((ActivityMain)this.getActivity()).getDisplayHelper().getMargin(), ((ActivityMain)this.getActivity()).getDisplayHelper().getMargin());
        // Sizes come from the screen and are truncated by the int cast. A 1080 by 1920 screen
        // gives 378 by 153 (153.6 truncated).
        layoutParams.width = (int)(((ActivityMain)this.getActivity()).getDisplayHelper().getScreenWidth() * 0.35);
        layoutParams.height = (int)(((ActivityMain)this.getActivity()).getDisplayHelper().getScreenHeight() * 0.08);
        ((TextView)rootView.findViewById(R.id.button_sign_out)).setTypeface(((ActivityMain)this.getActivity()).getDisplayHelper().getTypeface());
        // Applies any setSignInVisible value stored before the view existed.
        this.refreshViews();
        return rootView;
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        // Applies the backgrounds again, so changes made while the fragment was stopped show when
        // it starts.
        this.refreshViews();
    }
}
