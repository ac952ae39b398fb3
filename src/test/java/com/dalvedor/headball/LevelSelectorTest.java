/*
 * Checks the level selector. Each tile shows its level and the record read from that difficulty's
 * records file, and a nonzero record gets a different background from a zero one. A tap opens the
 * game at that level in level mode, Back reopens the menu with the difficulty and by-level type
 * checked, and Exit finishes the selector. GameTest reuses the selector and tile helpers.
 */
package com.dalvedor.headball;

import static com.dalvedor.headball.MainMenuTest.checked;
import static com.dalvedor.headball.MainMenuTest.menu;
import static com.dalvedor.headball.Player.click;
import static com.dalvedor.headball.Player.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelSelectorTest {

	/**
	 * Builds the selector and runs it through its full start-up, with only the difficulty as an
	 * extra.
	 */
	static LevelSelectorActivity selector(int difficulty) {
		Intent intent = new Intent().putExtra("DIFFICULTY", difficulty);
		return Robolectric.buildActivity(LevelSelectorActivity.class, intent).setup().get();
	}

	// The record text of a level's tile and its background colours
	static TextView tile(LevelSelectorActivity selector, int level) {
		GridView grid = (GridView) selector.findViewById(R.id.gridview);
		// Asks the adapter for the view at position level - 1; the record text is the first child
		// of the tile's first child.
		ViewGroup outer = (ViewGroup) grid.getAdapter().getView(level - 1, null, grid);
		return (TextView) ((ViewGroup) outer.getChildAt(0)).getChildAt(0);
	}

	static int[] colours(TextView tile) {
		return ((GradientDrawable) tile.getBackground()).getColors();
	}

	@Test
	public void tilesShowTheRecordsAndATapStartsThatLevel() throws IOException {
		// The hard records file: line n holds the record of level n.
		FileWriter writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), "HeadBall_ByLevel_3.txt"));
		writer.write("120\n0\n45\n0\n0\n");
		writer.close();

		LevelSelectorActivity selector = selector(MainGamePanel.HARD);
		assertEquals("1\n120", tile(selector, 1).getText().toString());
		assertEquals("2\n0", tile(selector, 2).getText().toString());
		// A nonzero record and a zero record get different second gradient colours, while the
		// first colour is the same.
		assertArrayEquals(new int[] {0xFFFFFFFF, 0xBF79D275}, colours(tile(selector, 1)));
		assertArrayEquals(new int[] {0xFFFFFFFF, 0xBF999999}, colours(tile(selector, 2)));

		GridView grid = (GridView) selector.findViewById(R.id.gridview);
		// Grid position 2 is level 3.
		grid.performItemClick(grid.getChildAt(2), 2, 0);
		Intent game = next(selector);
		assertEquals(SurfaceActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(MainGamePanel.HARD, game.getIntExtra("DIFFICULTY", 0));
		assertEquals(MainGamePanel.MODALITYLEVEL, game.getIntExtra("MODALITY", 0));
		assertEquals(3, game.getIntExtra("LEVEL", 0));
	}

	@Test
	public void backReturnsToTheMenuWithDifficultyAndByLevel() {
		LevelSelectorActivity selector = selector(MainGamePanel.EASY);
		click(selector, "Back");

		Intent back = next(selector);
		assertEquals(MainMenuActivity.class.getName(), back.getComponent().getClassName());
		MainMenuActivity menu = menu(back);
		// Back carries easy and by-level, so the reopened menu checks those radio buttons.
		assertEquals(R.id.easy, checked(menu, R.id.difficultyRadioGroup));
		assertEquals(R.id.bylevel, checked(menu, R.id.typeGame));
	}

	@Test
	public void exitClosesTheSelector() {
		LevelSelectorActivity selector = selector(MainGamePanel.MEDIUM);
		click(selector, "Exit");
		assertTrue(selector.isFinishing());
	}
}
