/*
 * Stand-in for the Google Mobile Ads service, which no registry reached here serves.
 * Only the members that HeadBall calls; no ad is ever fetched: once an ad is requested the
 * banner shows a plain bar with a word, so its place on the screen is seen.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only recolours and labels the view; the real AdView fetches an ad.
	 */
	public void loadAd(AdRequest adRequest) {
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setText("Ad");
	}
}
