package com.dalvedor.headball;

import static com.dalvedor.headball.GameTest.played;
import static com.dalvedor.headball.Player.game;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRulesTest {

	Player player;

	@Before
	public void setUp() {
		MainMenuActivity.SOUND_ON = true;
		MainMenuActivity.VIBRATION_ON = true;
	}

	@After
	public void tearDown() {
		player.close();
	}

	/*
	 * On 800x480 the players stand 80 pixels from the edges and are 70 wide: a ball headed 150 to
	 * 199 pixels from the edge scores 1, up to 234 scores 5, up to 269 scores 10
	 */
	@Test
	public void scoreGrowsWithTheDistanceAndATooEarlyHeadLosesTheBall() throws Exception {
		player = new Player(game(MainGamePanel.MEDIUM, MainGamePanel.MODALITYARCADE, MainGamePanel.MODALITYARCADE));
		ShadowVibrator vibrator = shadowOf(Multimedia.vibe);
		player.pressPlay();

		MainMenuActivity.VIBRATION_ON = false;
		player.headAt(160, 195);
		assertEquals(1, player.score());
		assertFalse(vibrator.isVibrating());

		MainMenuActivity.VIBRATION_ON = true;
		player.headAt(204, 230);
		assertEquals(6, player.score());
		assertEquals(50, vibrator.getMilliseconds());
		player.headAt(240, 265);
		assertEquals(16, player.score());

		player.headAt(300, 400);
		assertEquals(16, player.score());
		assertEquals(2, (int) player.field("ballsRemaining"));
		assertTrue(played(R.raw.noo));
	}

	@Test
	public void arcadeTimeUpAddsAPlayerWhileLevelModeKeepsItsLevel() throws Exception {
		player = new Player(game(MainGamePanel.HARD, MainGamePanel.MODALITYARCADE, MainGamePanel.MODALITYARCADE));
		player.pressPlay();
		ReflectionHelpers.setField(player.panel.surfaceGame, "timeRemaining", 1);
		player.playUntil(() -> player.panel.surfaceGame.currentLevel == 2);
		assertEquals(2, (int) player.field("numberPlayers"));
		assertTrue(played(R.raw.levelcompleted));
		player.close();

		player = new Player(game(MainGamePanel.HARD, 5, MainGamePanel.MODALITYLEVEL));
		assertEquals(5, (int) player.field("numberPlayers"));
		player.pressPlay();
		ReflectionHelpers.setField(player.panel.surfaceGame, "timeRemaining", 1);
		long end = System.currentTimeMillis() + 3500;
		player.playUntil(() -> System.currentTimeMillis() > end);
		assertEquals(5, player.panel.surfaceGame.currentLevel);
		assertEquals(5, (int) player.field("numberPlayers"));
	}
}
