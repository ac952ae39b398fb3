package com.dalvedor.headball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/*
 * Plays the user's and the host's part: clicks the buttons of a screen and, on the game screen
 * (800x480), draws frames on a Bitmap canvas, sends touches and waits on the game's own timer
 */
class Player {

	/**
	 * Value in column 3 of ballsMatrix for the left side; headAt takes any other non-zero value as
	 * the right.
	 */
	static final int LEFT = 1;

	final ActivityController<SurfaceActivity> controller;
	final SurfaceActivity activity;
	final MainGamePanel panel;
	/**
	 * Matches the 800x480 screen given by the tests' qualifiers.
	 */
	final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(screen);

	static View find(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Exactly one view may carry the text, so a label shown twice fails here.
		assertEquals(text, 1, found.size());
		return found.get(0);
	}

	static void click(Activity activity, String label) {
		find(activity, label).performClick();
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static Intent game(int difficulty, int level, int modality) {
		return new Intent(RuntimeEnvironment.getApplication(), SurfaceActivity.class)
				.putExtra("DIFFICULTY", difficulty).putExtra("LEVEL", level).putExtra("MODALITY", modality);
	}

	Player(Intent intent) {
		// setup runs create, start and resume, so the panel and the game exist afterwards.
		controller = Robolectric.buildActivity(SurfaceActivity.class, intent).setup();
		activity = controller.get();
		// SurfaceActivity adds the panel at index 0, under the banner.
		panel = (MainGamePanel) ((ViewGroup) activity.findViewById(R.id.gameLayout)).getChildAt(0);
	}

	void close() {
		// Runs the lifecycle in order so that onDestroy cancels the game's timer.
		controller.pause().stop().destroy();
	}

	<T> T field(String name) {
		return ReflectionHelpers.getField(panel.surfaceGame, name);
	}

	int score() {
		return this.<Integer>field("currentScore");
	}

	void frame() {
		panel.render(canvas);
	}

	void touch(int x, int y) {
		// Only ACTION_DOWN is sent, with both times 0.
		panel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	void pressPlay() {
		// The middle of the screen is the play button.
		touch(400, 240);
	}

	// Draws a frame every few milliseconds until the condition holds
	void playUntil(BooleanSupplier condition) throws InterruptedException {
		// Fails after 30 seconds instead of hanging.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("the game did not get there in time", System.currentTimeMillis() < end);
			frame();
			Thread.sleep(8);
		}
	}

	/*
	 * Waits for a call and for the ball to come within [from, to) pixels of the called player's
	 * edge of the field (the left one, or the right one), taps that side on the player's row and
	 * draws the frame that scores the touch
	 */
	void headAt(int from, int to) throws InterruptedException {
		playUntil(() -> {
			double[][] balls = field("ballsMatrix");
			int players = field("numberPlayers");
			for (int row = 0; row < players; row++) {
				// Called side, and the ball heading towards it
				if (balls[row][0] == 1 && balls[row][3] != 0 && balls[row][2] == 2 - balls[row][3]) {
					float x = ReflectionHelpers.callInstanceMethod(panel.surfaceGame, "getXPos",
							ClassParameter.from(int.class, row));
					float fromEdge = balls[row][3] == LEFT ? x : 800 - x;
					if (fromEdge >= from && fromEdge < to) {
						// The height splits into players + 2 rows and row r sits in slot r + 1:
						// with 3 players a row is 96 pixels, so row 0 is tapped at y 144.
						int rowHeight = 480 / (players + 2);
						touch(balls[row][3] == LEFT ? 50 : 750, rowHeight * (row + 1) + rowHeight / 2);
						return true;
					}
				}
			}
			return false;
		});
		// This frame scores the touch.
		frame();
	}

	// Heads called balls too early, far from the players, until no ball is left
	void loseAllBalls() throws InterruptedException {
		while (this.<Integer>field("ballsRemaining") > 0) {
			headAt(300, 400);
		}
		// After the last ball, waits until the game marks its end.
		playUntil(() -> this.<Boolean>field("endGame"));
	}
}
