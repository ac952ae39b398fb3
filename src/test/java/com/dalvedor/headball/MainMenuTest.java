/*
 * Checks the main menu: its defaults at launch, which screen Play opens for each game type, the
 * music and vibration icons with their flags, the Info screen, and closing by Exit or by an
 * END_GAME extra. Sound and vibration are set back on before each test, and every media source
 * gets a 1000 ms length so the menu music can play. The other tests share the menu and checked
 * helpers.
 */
package com.dalvedor.headball;

import static com.dalvedor.headball.Player.click;
import static com.dalvedor.headball.Player.find;
import static com.dalvedor.headball.Player.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainMenuTest {

	@Before
	public void setUp() {
		MainMenuActivity.SOUND_ON = true;
		MainMenuActivity.VIBRATION_ON = true;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
	}

	static MainMenuActivity menu(Intent intent) {
		return Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();
	}

	/**
	 * Returns the id of the checked radio button in the group, or -1 when none is checked.
	 */
	static int checked(MainMenuActivity menu, int group) {
		return ((RadioGroup) menu.findViewById(group)).getCheckedRadioButtonId();
	}

	private static MediaPlayer music() {
		// The music player is a private static field, so it is read by reflection.
		return ReflectionHelpers.getStaticField(MainMenuActivity.class, "musicPlayer");
	}

	private static void assertShows(MainMenuActivity menu, int view, int drawable) {
		Drawable shown = ((ImageView) menu.findViewById(view)).getDrawable();
		// Drawables loaded from the same resource share one constant state, so comparing states
		// tells which icon the view shows.
		assertEquals(menu.getDrawable(drawable).getConstantState(), shown.getConstantState());
	}

	@Test
	public void launcherOpensTheMenuWithMusicAndBanner() {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest, so this also checks that the menu is the
		// launcher activity.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainMenuActivity.class.getName(), launch.getComponent().getClassName());

		MainMenuActivity menu = menu(launch);
		assertEquals(R.id.medium, checked(menu, R.id.difficultyRadioGroup));
		assertEquals(R.id.arcade, checked(menu, R.id.typeGame));
		assertShows(menu, R.id.musiconoff, R.drawable.musicon);
		assertShows(menu, R.id.vinbrationonoff, R.drawable.vibrationon);
		assertTrue(music().isPlaying());
		// The banner has been requested by the time start-up ends.
		assertEquals("Ad", ((TextView) menu.findViewById(R.id.adView)).getText().toString());
	}

	@Test
	public void playInArcadeOpensTheGame() {
		MainMenuActivity menu = menu(null);
		// Hard difficulty together with the default arcade type.
		menu.findViewById(R.id.hard).performClick();
		click(menu, "Play");

		Intent game = next(menu);
		assertEquals(SurfaceActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(MainGamePanel.HARD, game.getIntExtra("DIFFICULTY", 0));
		assertEquals(MainGamePanel.MODALITYARCADE, game.getIntExtra("MODALITY", 0));
		// Arcade passes MODALITYARCADE as the level too, and starting the game stops the menu
		// music.
		assertEquals(MainGamePanel.MODALITYARCADE, game.getIntExtra("LEVEL", 0));
		assertFalse(music().isPlaying());
	}

	@Test
	public void playByLevelOpensTheLevelSelector() {
		MainMenuActivity menu = menu(null);
		menu.findViewById(R.id.strong).performClick();
		menu.findViewById(R.id.bylevel).performClick();
		click(menu, "Play");

		Intent selector = next(menu);
		assertEquals(LevelSelectorActivity.class.getName(), selector.getComponent().getClassName());
		// The strong difficulty is passed on to the selector, where the level is chosen.
		assertEquals(MainGamePanel.STRONG, selector.getIntExtra("DIFFICULTY", 0));
	}

	@Test
	public void musicIconSwitchesTheMusicAndAllSound() {
		MainMenuActivity menu = menu(null);
		MediaPlayer playing = music();
		menu.findViewById(R.id.musiconoff).performClick();
		// Turning music off also clears SOUND_ON, the flag that silences the game's sounds as
		// well.
		assertFalse(MainMenuActivity.SOUND_ON);
		assertFalse(playing.isPlaying());
		assertShows(menu, R.id.musiconoff, R.drawable.musicoff);

		menu.findViewById(R.id.musiconoff).performClick();
		assertTrue(MainMenuActivity.SOUND_ON);
		assertTrue(music().isPlaying());
		assertShows(menu, R.id.musiconoff, R.drawable.musicon);
	}

	@Test
	public void vibrationIconSwitchesTheVibration() {
		MainMenuActivity menu = menu(null);
		menu.findViewById(R.id.vinbrationonoff).performClick();
		assertFalse(MainMenuActivity.VIBRATION_ON);
		assertShows(menu, R.id.vinbrationonoff, R.drawable.vibrationoff);
		// A menu opened again, as Back from the level selector does, shows the same state
		assertShows(menu(null), R.id.vinbrationonoff, R.drawable.vibrationoff);

		menu.findViewById(R.id.vinbrationonoff).performClick();
		assertTrue(MainMenuActivity.VIBRATION_ON);
		assertShows(menu, R.id.vinbrationonoff, R.drawable.vibrationon);
	}

	@Test
	public void infoShowsHowToPlay() {
		MainMenuActivity menu = menu(null);
		click(menu, "Info");

		Intent intent = next(menu);
		assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
		// isShown requires the text to be visible in the laid-out screen, not just present in it.
		assertTrue(find(info, "How to play").isShown());
	}

	@Test
	public void exitAndEndGameCloseTheMenu() {
		MainMenuActivity menu = menu(null);
		click(menu, "Exit");
		assertTrue(menu.isFinishing());

		// An END_GAME extra of 1 makes the menu finish at once, while 0 leaves it open.
		assertTrue(menu(new Intent().putExtra("END_GAME", 1)).isFinishing());
		assertFalse(menu(new Intent().putExtra("END_GAME", 0)).isFinishing());
	}
}
