// Stand-in for Google's interstitial ad: no ad server can be reached, so a loaded ad is a plain
// dialog that says "Ad"; it shows once, and closing it tells the listener.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

public final class InterstitialAd {
	private final Context context;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(final Context context) {
		this.context = context;
	}

	public void setAdUnitId(final String adUnitId) {
		// every ad of this stand-in is the same placeholder
	}

	public void setAdListener(final AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(final AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		final TextView text = new TextView(context);
		text.setText("Ad");
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(text);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(final DialogInterface closed) {
				if (listener != null) {
					listener.onAdClosed();
				}
			}
		});
		dialog.show();
	}
}
