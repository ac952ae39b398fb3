/*
 * Checks how FileManager.readLinesToFile reads records.txt from external storage into five
 * per-level records. A missing file gives five "0" strings, a shorter file leaves the remaining
 * entries null, and a longer file keeps only its first five lines.
 */
package com.dalvedor.headball;

import static org.junit.Assert.assertArrayEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

	private static String[] read(String content) throws IOException {
		// With null content nothing is written, which is how the missing-file case is set up.
		if (content != null) {
			FileWriter writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), "records.txt"));
			writer.write(content);
			writer.close();
		}
		return new FileManager().readLinesToFile("records.txt");
	}

	@Test
	public void missingFileGivesFiveZeroRecords() throws IOException {
		assertArrayEquals(new String[] {"0", "0", "0", "0", "0"}, read(null));
	}

	@Test
	public void shortFileLeavesTheOtherLevelsEmptyAndLongFileKeepsTheFirstFive() throws IOException {
		assertArrayEquals(new String[] {"12", "3", null, null, null}, read("12\n3\n"));
		assertArrayEquals(new String[] {"1", "2", "3", "4", "5"}, read("1\n2\n3\n4\n5\n6\n7\n"));
	}
}
