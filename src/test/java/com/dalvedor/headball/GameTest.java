/*
 * Plays games through the Player helper on an 800x480 landscape screen and checks the results: the
 * paused opening state and first frame, the pairing of lock and post in the render thread, scoring
 * by heading distance, record files written at game over, the pause, sound and restart buttons,
 * when the interstitial and the rating dialog appear, and what time-up does in each modality. Each
 * test must assign player, since tearDown closes it.
 */
package com.dalvedor.headball;

import static com.dalvedor.headball.LevelSelectorTest.selector;
import static com.dalvedor.headball.LevelSelectorTest.tile;
import static com.dalvedor.headball.Player.click;
import static com.dalvedor.headball.Player.game;
import static com.dalvedor.headball.Player.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * At mdpi a dp equals a pixel, so this qualifier fixes SCREEN_WIDTH and SCREEN_HEIGHT at the 800
 * and 480 that every touch coordinate below relies on; native graphics makes drawn pixels
 * readable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

	Player player;

	@Before
	public void setUp() {
		// These static flags outlive a test and some tests change them, so each test resets them
		// to on.
		MainMenuActivity.SOUND_ON = true;
		MainMenuActivity.VIBRATION_ON = true;
		// Gives every media source a 1000 ms length and no preparation delay, so the shadow media
		// players can be prepared and play music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
	}

	@After
	public void tearDown() {
		// Pausing, stopping and destroying the activity runs its onDestroy, which cancels the
		// game's timer before the next test starts.
		player.close();
	}

	static boolean played(int sound) {
		// Reads the shadow SoundPool's record of played resource ids, which holds everything
		// played since it was last cleared.
		return shadowOf(Multimedia.soundPool).wasResourcePlayed(sound);
	}

	static File file(String name) {
		return new File(Environment.getExternalStorageDirectory(), name);
	}

	// The restart button asks for a rating when the game's random number for 25 is 0
	void rateOnRestart(final int randomFor25) {
		// Replaces the game's private rand so that only draws with bound 25 are fixed; draws with
		// any other bound still come from the real generator.
		ReflectionHelpers.setField(player.panel.surfaceGame, "rand", new Random() {
			@Override
			public int nextInt(int bound) {
				return bound == 25 ? randomFor25 : super.nextInt(bound);
			}
		});
	}

	@Test
	public void gameOpensPausedAtTheChosenLevel() {
		// Easy difficulty, level 3, in level mode.
		player = new Player(game(MainGamePanel.EASY, 3, MainGamePanel.MODALITYLEVEL));
		assertEquals(800, SurfaceActivity.SCREEN_WIDTH);
		assertEquals(480, SurfaceActivity.SCREEN_HEIGHT);
		assertTrue(player.panel.surfaceGame.onPause);
		assertFalse(SurfaceActivity.showADS);
		assertFalse(played(R.raw.gameover));
		// In level mode the level number also sets the number of player rows: 3 here, as 2 and 5
		// do in the tests below.
		assertEquals(3, player.panel.surfaceGame.currentLevel);
		assertEquals(3, (int) player.field("numberPlayers"));

		// Renders one frame onto the test bitmap; (400,180) lies on the centred play button and
		// (731,56) on the third remaining-ball icon.
		player.frame();
		assertEquals(0xFFEF6C00, player.screen.getPixel(400, 180)); // play button
		assertEquals(Color.WHITE, player.screen.getPixel(731, 56)); // third ball left

		// Calling the surface callbacks by hand must start the render thread and the game music,
		// then stop the thread and release the music player, which leaves getMultimediaGame null.
		SurfaceHolder holder = player.panel.getHolder();
		player.panel.surfaceCreated(holder);
		assertTrue(player.panel.thread.isAlive());
		assertTrue(SurfaceGame.getMultimediaGame().isPlaying());
		player.panel.surfaceDestroyed(holder);
		assertFalse(player.panel.thread.isAlive());
		assertNull(SurfaceGame.getMultimediaGame());
	}

	// The render thread draws on the canvas it locks, posts each frame once and stops when told
	@Test
	public void renderThreadPostsEachFrameOnce() throws Exception {
		// Arcade games pass MODALITYARCADE as the level as well, as the menu does.
		player = new Player(game(MainGamePanel.MEDIUM, MainGamePanel.MODALITYARCADE, MainGamePanel.MODALITYARCADE));
		Canvas canvas = new Canvas(player.screen);
		AtomicInteger locked = new AtomicInteger();
		AtomicInteger posted = new AtomicInteger();
		// A proxy SurfaceHolder counts calls: lockCanvas hands back a canvas on the test bitmap,
		// and every other call is counted as a post.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
					if (method.getName().equals("lockCanvas")) {
						locked.incrementAndGet();
						return canvas;
					}
					posted.incrementAndGet(); // unlockCanvasAndPost
					return null;
				});
		MainThread thread = new MainThread(holder, player.panel);
		thread.setThredActive(true);
		thread.start();
		// Waits for ten locked frames, so the thread has gone round its loop several times before
		// it is stopped.
		while (locked.get() < 10) {
			Thread.sleep(10);
		}
		// Clearing the flag ends the loop, and join waits for the thread to finish so both counts
		// are final before they are compared.
		thread.setThredActive(false);
		thread.join();
		// Equal counts mean each locked canvas was posted once, including the last frame before
		// the stop.
		assertEquals(locked.get(), posted.get());
		assertEquals(0xFFEF6C00, player.screen.getPixel(400, 180)); // play button
	}

	@Test
	public void arcadeGameOverSavesABetterScoreAsTheRecord() throws Exception {
		// Starts from a menu with its defaults (medium, arcade), so the game is reached as a user
		// reaches it.
		MainMenuActivity menu = MainMenuTest.menu(null);
		click(menu, "Play");
		player = new Player(next(menu));
		// The game opens paused; the tap on the play button starts it and plays the start sound.
		player.pressPlay();
		assertFalse(player.panel.surfaceGame.onPause);
		assertTrue(played(R.raw.start));

		// A head 234 to 268 pixels from the edge falls in the 10-point band.
		player.headAt(234, 269);
		assertEquals(10, player.score());
		// Losing every ball ends the game, which plays the game-over sound and writes the better
		// score to HeadBall2.txt as a bare number.
		player.loseAllBalls();
		assertTrue(played(R.raw.gameover));
		assertEquals("10", new String(Files.readAllBytes(file("HeadBall2.txt").toPath())));
		assertEquals(10, (int) player.field("bestRecord"));

		player.frame();
		// Counts pure red pixels in the middle of the screen, where the new-record message is
		// expected in red.
		int red = 0;
		for (int x = 200; x < 600; x++) {
			for (int y = 200; y < 300; y++) {
				red += player.screen.getPixel(x, y) == Color.RED ? 1 : 0;
			}
		}
		assertTrue("NEW RECORD! is shown", red > 0);
	}

	@Test
	public void levelGameSavesABetterScoreInItsLineAndTheSelectorShowsIt() throws Exception {
		FileWriter writer = new FileWriter(file("HeadBall_ByLevel_1.txt"));
		writer.write("5\n4\n8\n0\n0\n");
		writer.close();
		LevelSelectorActivity selector = selector(MainGamePanel.EASY);
		GridView grid = (GridView) selector.findViewById(R.id.gridview);
		// Grid positions count from 0, so position 1 starts level 2.
		grid.performItemClick(grid.getChildAt(1), 1, 0);

		player = new Player(next(selector));
		assertEquals(2, player.panel.surfaceGame.currentLevel);
		assertEquals(2, (int) player.field("numberPlayers"));
		assertEquals(4, (int) player.field("bestRecord"));
		player.pressPlay();
		player.headAt(234, 269);
		assertEquals(10, player.score());
		player.loseAllBalls();
		// Only level 2's line changes, from 4 to 10; the other lines are written back as they
		// were.
		assertEquals("5\n10\n8\n0\n0\n", new String(Files.readAllBytes(file("HeadBall_ByLevel_1.txt").toPath())));

		// A fresh selector reads the file again, so the tile shows the level and its new record on
		// two lines.
		assertEquals("2\n10", tile(selector(MainGamePanel.EASY), 2).getText().toString());
	}

	@Test
	public void pauseSoundAndRestartButtons() throws Exception {
		player = new Player(game(MainGamePanel.MEDIUM, MainGamePanel.MODALITYARCADE, MainGamePanel.MODALITYARCADE));
		player.pressPlay();
		// Waits until the 30 countdown has dropped, so that a stopped timer can be told apart from
		// one that never started.
		player.playUntil(() -> player.<Integer>field("timeRemaining") < 30);
		// The buttons share the bottom row at y=460: sound at x=300, restart at 400 and pause at
		// 500.
		player.touch(500, 460); // pause
		assertTrue(player.panel.surfaceGame.onPause);
		int time = player.field("timeRemaining");
		// While paused, the remaining time must not change over the 1.5 s wait.
		Thread.sleep(1500);
		assertEquals(time, (int) player.field("timeRemaining"));

		MediaPlayer music = SurfaceGame.getMultimediaGame();
		// Turning sound off clears SOUND_ON and stops the game music that was playing.
		player.touch(300, 460); // sound off
		assertFalse(MainMenuActivity.SOUND_ON);
		assertFalse(music.isPlaying());
		// Clears the played record so that the next check sees only sounds from this resume.
		shadowOf(Multimedia.soundPool).clearPlayed();
		player.pressPlay();
		assertFalse(player.panel.surfaceGame.onPause);
		// With sound off, resuming plays no start sound.
		assertFalse(played(R.raw.start));
		player.touch(300, 460); // sound on
		assertTrue(MainMenuActivity.SOUND_ON);
		assertTrue(SurfaceGame.getMultimediaGame().isPlaying());

		player.touch(400, 40); // the middle column, far above the restart button
		// The game stays running, so the restart button is matched on height as well as on x.
		assertFalse(player.panel.surfaceGame.onPause);
		player.touch(400, 460); // restart
		// Restart pauses the game and sets the countdown back to its starting 30.
		assertTrue(player.panel.surfaceGame.onPause);
		assertEquals(30, (int) player.field("timeRemaining"));
	}

	@Test
	public void interstitialShowsOnlyAfterAGameHasEnded() throws Exception {
		player = new Player(game(MainGamePanel.MEDIUM, MainGamePanel.MODALITYARCADE, MainGamePanel.MODALITYARCADE));
		// The banner is requested while the activity is built, so it already shows its text.
		assertEquals("Ad", ((TextView) player.activity.findViewById(R.id.adView)).getText().toString());
		// A draw of 1 keeps the rating dialog away from restarts, so any dialog that shows up is
		// the interstitial.
		rateOnRestart(1);
		player.pressPlay();
		player.touch(400, 460);
		// A restart before any game has ended shows nothing, as showADS is still false.
		assertNull(ShadowDialog.getLatestDialog());

		player.pressPlay();
		player.loseAllBalls();
		player.touch(400, 460);
		// After game over the restart shows the interstitial and clears showADS, so no further
		// restart shows one until another game ends.
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertFalse(SurfaceActivity.showADS);
	}

	@Test
	public void oneRestartIn25AsksForARatingOnTheStore() {
		player = new Player(game(MainGamePanel.MEDIUM, MainGamePanel.MODALITYARCADE, MainGamePanel.MODALITYARCADE));
		// A draw of 0 makes the next restart ask for a rating.
		rateOnRestart(0);
		player.touch(400, 460);
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog delivers button clicks through a handler message, so the main looper is idled
		// before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();

		Intent store = next(player.activity);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store link is built from the app's package name.
		assertEquals("market://details?id=com.dalvedor.headball", store.getDataString());
	}

	/*
	 * On 800x480 the players stand 80 pixels from the edges and are 70 wide: a ball headed 150 to
	 * 199 pixels from the edge scores 1, up to 234 scores 5, up to 269 scores 10
	 */
	@Test
	public void scoreGrowsWithTheDistanceAndATooEarlyHeadLosesTheBall() throws Exception {
		player = new Player(game(MainGamePanel.MEDIUM, MainGamePanel.MODALITYARCADE, MainGamePanel.MODALITYARCADE));
		// The vibrator is taken before play so that the vibration of each head can be read.
		ShadowVibrator vibrator = shadowOf(Multimedia.vibe);
		player.pressPlay();

		MainMenuActivity.VIBRATION_ON = false;
		// 160 to 194 pixels from the edge lies in the 1-point band.
		player.headAt(160, 195);
		assertEquals(1, player.score());
		// With vibration off, a scoring head does not vibrate.
		assertFalse(vibrator.isVibrating());

		MainMenuActivity.VIBRATION_ON = true;
		// 204 to 229 pixels lies in the 5-point band (1 to 6), and a scoring head vibrates for 50
		// ms.
		player.headAt(204, 230);
		assertEquals(6, player.score());
		assertEquals(50, vibrator.getMilliseconds());
		// 240 to 264 pixels lies in the 10-point band (6 to 16).
		player.headAt(240, 265);
		assertEquals(16, player.score());

		// 300 to 399 pixels is too early: the score stays the same, three balls drop to two and
		// the noo sound plays.
		player.headAt(300, 400);
		assertEquals(16, player.score());
		assertEquals(2, (int) player.field("ballsRemaining"));
		assertTrue(played(R.raw.noo));
	}

	@Test
	public void arcadeTimeUpAddsAPlayerWhileLevelModeKeepsItsLevel() throws Exception {
		player = new Player(game(MainGamePanel.HARD, MainGamePanel.MODALITYARCADE, MainGamePanel.MODALITYARCADE));
		player.pressPlay();
		// A countdown of 1 makes the next tick end the level instead of waiting out the full time.
		ReflectionHelpers.setField(player.panel.surfaceGame, "timeRemaining", 1);
		// In arcade, time-up moves to level 2, adds a player row and plays the level-completed
		// sound.
		player.playUntil(() -> player.panel.surfaceGame.currentLevel == 2);
		assertEquals(2, (int) player.field("numberPlayers"));
		assertTrue(played(R.raw.levelcompleted));
		// The first game is closed here because tearDown closes only the last one.
		player.close();

		player = new Player(game(MainGamePanel.HARD, 5, MainGamePanel.MODALITYLEVEL));
		assertEquals(5, (int) player.field("numberPlayers"));
		player.pressPlay();
		ReflectionHelpers.setField(player.panel.surfaceGame, "timeRemaining", 1);
		// Level mode is given 3.5 s after time-up, and its level and rows must both stay at 5.
		long end = System.currentTimeMillis() + 3500;
		player.playUntil(() -> System.currentTimeMillis() > end);
		assertEquals(5, player.panel.surfaceGame.currentLevel);
		assertEquals(5, (int) player.field("numberPlayers"));
	}
}
