/*
 * Stand-in for the Google Mobile Ads service, which no registry reached here serves.
 * Only the members that HeadBall calls; no ad is ever fetched: a loaded interstitial shows
 * a plain full-screen dialog with a word, closed by a tap.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class InterstitialAd {

	private Context context;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void loadAd(AdRequest adRequest) {
		// Marks loaded at once, unlike the real ad, which loads over the network later.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		TextView text = new TextView(context);
		text.setBackgroundColor(Color.DKGRAY);
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		text.setText("Ad");
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(text);
		dialog.show();
	}
}
