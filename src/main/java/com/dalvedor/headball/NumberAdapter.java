/*
 * Builds the five level tiles of a level picker. Each tile is a TextView that shows the level
 * number above the saved record for that level. It is tinted green when the record is nonzero and
 * grey otherwise. The constructor loads the per-difficulty record lines through FileManager and
 * captures the screen metrics, which getView then uses to size each tile as a fraction of the
 * display. getView builds new views on each call, using gradient backgrounds from Jelly Bean on
 * and flat colours before it.
 */
package com.dalvedor.headball;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NumberAdapter extends BaseAdapter {

	private int textDim = 25; //default 25

	/**
	 * Holds one record string per level, indexed by tile position; getView parses each entry as an
	 * int, so the file must hold at least five numeric lines.
	 */
	private String[] recordByLevel;

	private Context mContext;
	private DisplayMetrics displaymetrics;

	/**
	 * Its length sets getCount to five, so only record indices 0 to 4 are read.
	 */
	private CharSequence[] mText = {"1","2","3","4","5"};

	@SuppressWarnings("deprecation")
	public NumberAdapter(Context c, int difficulty, int pTextDim){
		mContext = c;
		textDim = pTextDim;

		FileManager f = new FileManager();
		// For example, difficulty 2 reads SurfaceGame.FILENAME followed by "_ByLevel_2.txt".
		String filename = SurfaceGame.FILENAME + "_ByLevel_" + difficulty + ".txt";

		recordByLevel = f.readLinesToFile(filename);

		// The cast requires the context to be an Activity; the metrics are read once here and
		// reused for every tile.
		displaymetrics = new DisplayMetrics();
		((Activity)c).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

	}

	@Override
	public int getCount() {
		return mText.length;
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId carry no data; the adapter only supplies views.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int pos, View inView, final ViewGroup parent) {

		
		View out = null;

		// Gradient backgrounds need setBackground, available from Jelly Bean on
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

			RelativeLayout layout = new RelativeLayout(mContext);
			RelativeLayout outer = new RelativeLayout(mContext);

			final int[] colorsShadow = { 0xEEFFFFFF, 0x77DDDDDD, 0xEEFFFFFF };
			GradientDrawable shadowGrad = new GradientDrawable(Orientation.TOP_BOTTOM, colorsShadow);

			outer.setBackground(shadowGrad);
			// Padding of widthPixels/200 leaves a thin band of the shadow gradient around the
			// tile, 5 pixels per side on a 1080-pixel-wide screen.
			outer.setPadding(displaymetrics.widthPixels/200, displaymetrics.widthPixels/200,
					displaymetrics.widthPixels/200, displaymetrics.widthPixels/200);



			ImageView image = new ImageView(mContext);

			TextView text = new TextView(mContext);
			text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			// Each tile is a fifth of the screen tall and a fifth wide, so it is 216 pixels wide
			// on a 1080-pixel-wide screen.
			text.setHeight(displaymetrics.heightPixels / 5);
			text.setPadding(displaymetrics.widthPixels / 100, displaymetrics.widthPixels / 100, displaymetrics.widthPixels / 100, displaymetrics.widthPixels / 100);
			// The single-argument setTextSize treats textDim as scaled pixels.
			text.setTextSize(textDim);
			text.setWidth(displaymetrics.widthPixels / 5);
			// A nonzero record gets the green-tinted gradient and zero gets grey.
			if (Integer.parseInt(recordByLevel[pos]) != 0) {
				final int[] colorsGrad = { 0xFFFFFFFF, 0xBF79D275 };
				GradientDrawable gradient = new GradientDrawable(Orientation.TOP_BOTTOM, colorsGrad);
				text.setBackground(gradient);
			} else {
				final int[] colorsGrad = { 0xFFFFFFFF, 0xBF999999 };
				GradientDrawable gradient = new GradientDrawable(Orientation.TOP_BOTTOM, colorsGrad);
				text.setBackground(gradient);
			}

			// Shows the level number in bold italics, then a line break, then the record shrunk by
			// three nested small tags.
			text.setText(Html.fromHtml("<em><b>"+mText[pos]+"</b></em>" +
					"<br />" +
					"<small><small><small>"+recordByLevel[pos]+"</small></small></small>"
					));

			text.setTextColor(Color.DKGRAY);

			layout.addView(text);
			layout.addView(image);
			outer.addView(layout);

			


			out = outer;

		}
		else{

			RelativeLayout layout = new RelativeLayout(mContext);
			RelativeLayout outer = new RelativeLayout(mContext);
			// Before Jelly Bean, flat colours are set with setBackgroundColor instead of
			// gradients; the layout otherwise matches the branch above.
			outer.setBackgroundColor(Color.argb(255, 255, 255, 255));
			outer.setPadding(displaymetrics.widthPixels/200, displaymetrics.widthPixels/200,
					displaymetrics.widthPixels/200, displaymetrics.widthPixels/200);
			
			ImageView image = new ImageView(mContext);

			TextView text = new TextView(mContext);
			text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			text.setHeight(displaymetrics.heightPixels / 5);
			text.setPadding(displaymetrics.widthPixels / 100, displaymetrics.widthPixels / 100, displaymetrics.widthPixels / 100, displaymetrics.widthPixels / 100);
			text.setTextSize(textDim);
			text.setWidth(displaymetrics.widthPixels / 5);
			if (Integer.parseInt(recordByLevel[pos]) != 0) {
				text.setBackgroundColor(Color.argb(200, 121, 210, 117));
			} else {
				text.setBackgroundColor(Color.argb(200, 200, 200, 200));
			}

			text.setText(Html.fromHtml("<em><b>"+mText[pos]+"</b></em>" +
					"<br />" +
					"<small><small><small>"+recordByLevel[pos]+"</small></small></small>"
					));

			text.setTextColor(Color.DKGRAY);

			layout.addView(text);
			layout.addView(image);
			outer.addView(layout);
			
			
			


			out = outer;
		}

		return out;
	}
}
