package com.dalvedor.headball;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/*
 * SurfaceActivity is the game screen: it reads the screen size, loads images and sounds and
 * shows the game panel with the banner over it
 */
public class SurfaceActivity extends Activity {

	/**
	 * Written in onCreate from the display metrics and read by the game for every size; both stay
	 * 0 until a game screen has been created.
	 */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	// Set when a game ends and cleared for a new one: the interstitial shows only between games
	public static boolean showADS = false;

	/**
	 * Static, so the static load and show methods reach the ad views of the latest game screen; a
	 * newer screen replaces them.
	 */
	private static AdView adView = null;
	private static InterstitialAd interstitial = null;
	private MainGamePanel mainGamePanel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Every size in the game is worked out from these, so they are set first
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		SCREEN_WIDTH = displaymetrics.widthPixels;
		SCREEN_HEIGHT = displaymetrics.heightPixels;

		// The game requests a banner while it is built, so the ad views exist before the panel
		setContentView(R.layout.game_layout);
		adView = (AdView) findViewById(R.id.adView);
		interstitial = new InterstitialAd(this);
		loadADSInterstitial();

		// A missing key reads as 0, and getExtras gives null for an intent with no extras at all.
		Bundle bundle = getIntent().getExtras();
		// Images and sounds are read by SurfaceGame when it is built
		new Multimedia(this, bundle.getInt("DIFFICULTY"));
		mainGamePanel = new MainGamePanel(this, bundle.getInt("DIFFICULTY"), bundle.getInt("LEVEL"),
				bundle.getInt("MODALITY"));
		// Under the banner
		((FrameLayout) findViewById(R.id.gameLayout)).addView(mainGamePanel, 0);
	}

	@Override
	public void onPause() {
		// Leaving the screen pauses the game; the play button resumes it
		mainGamePanel.surfaceGame.onPause = true;
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Stops the game's timer here because nothing else in this class does so when the screen
		// closes.
		mainGamePanel.surfaceGame.timerloop.cancel();
		super.onDestroy();
	}

	/**
	 * Needs onCreate to have run first; adView is null until then.
	 */
	public static void loadADS() {
		adView.loadAd(new AdRequest.Builder().build());
	}

	public static void loadADSInterstitial() {
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Does nothing unless a game has ended and an ad has finished loading.
	 */
	public static void displayInterstitial() {
		if (showADS && interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/**
	 * Asks the player to rate the game on its store page
	 */
	public void testRate() {
		new AlertDialog.Builder(this)
			.setTitle(R.string.rate_title)
			.setMessage(R.string.rate_message)
			.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The market link opens the store page of this package, com.dalvedor.headball,
					// as GameTest checks.
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + getPackageName())));
				}
			})
			.setNegativeButton(R.string.rate_later, null)
			.show();
	}

}
