/*
 * Decodes and sizes every image the game draws, and sets up the vibrator and fourteen sound clips,
 * all in one constructor call. The constructor reads SurfaceActivity.SCREEN_WIDTH, picks one of
 * seven width tiers, and writes each bitmap into a public static field. Drawing code elsewhere can
 * then read the images by class name without holding this view. Because the fields are static,
 * they stay null until the first Multimedia is built, and every later construction reassigns all
 * of them. The sound pool is filled last, after the images.
 */
package com.dalvedor.headball;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.View;

import java.util.HashMap;

/**
 * ViewConstructor is suppressed because the only constructor takes a Context and an int, not the
 * (Context, AttributeSet) pair that layout inflation needs, so this view can only be created in
 * code. UseSparseArrays silences the lint hint on the Integer-keyed HashMap below.
 */
@SuppressLint({ "ViewConstructor", "UseSparseArrays" })
public class Multimedia extends View {

	// Images
	public static Bitmap campo = null;

	// Control images. All three are squares whose side grows with the width tier; for example,
	// play is 90 pixels below width 700 and 400 pixels at width 2000 or more.
	public static Bitmap play = null;
	public static Bitmap pause = null;
	public static Bitmap restart = null;

	// Both balloon images always get the same square size within a tier, ranging from 20 to 84
	// pixels across the tiers.
	public static Bitmap balloon = null;
	public static Bitmap blueballoon = null;

	// The odd-numbered faces carry an l suffix and load the drawable with the same l suffix. The
	// even r faces load the plain drawable (face2, face4 and so on). All ten share one square size
	// per tier.
	public static Bitmap face1l = null;
	public static Bitmap face2r = null;
	public static Bitmap face3l = null;
	public static Bitmap face4r = null;
	public static Bitmap face5l = null;
	public static Bitmap face6r = null;
	public static Bitmap face7l = null;
	public static Bitmap face8r = null;
	public static Bitmap face9l = null;
	public static Bitmap face10r = null;

	// onl and onr are the only non-square images, and both get the same width by height pair in
	// every tier, e.g. 60 by 40 in the smallest.
	public static Bitmap onl = null;
	public static Bitmap onr = null;

	// Music toggle images, always the same size as each other and a few pixels smaller than pause
	// in each tier.
	public static Bitmap musicon = null;
	public static Bitmap musicoff = null;

	// Sounds
	public static SoundPool soundPool = null;
	// Fetched from the Context in the constructor; like the bitmaps it is static, so it holds
	// whatever the most recent construction fetched.
	public static Vibrator vibe = null;

	// The tiers are tested in ascending order with strict less-than, so each width falls into
	// exactly one branch: below 700, 700–899, 900–999, 1000–1099, 1100–1399, 1400–1999, and 2000
	// upward. A width of 1080, for instance, fails the first three tests and lands in the
	// below-1100 branch, which gives play 164, faces 76 and balloons 34 pixels.
	@SuppressLint("UseSparseArrays")
	public Multimedia(Context context, int difficulty) {
		// Must come first. It also gives the view its Context, which every getResources() call
		// below relies on to find the drawables.
		super(context);

		// getSystemService returns Object, hence the cast. It runs before the tier choice, so the
		// vibrator is set whatever the width.
		vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

		// Image sizes depend on the screen width
		if (SurfaceActivity.SCREEN_WIDTH < 700) {

			// Smallest tier, which a width of zero or below also reaches since it passes the
			// below-700 test. createScaledBitmap with filter true smooths the result with bilinear
			// filtering. Each call decodes its resource afresh, and the unscaled decode is not
			// kept in any field.
			play = Bitmap
					.createScaledBitmap(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.play), 90, 90, true);
			restart = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.restart), 48, 48, true);

			pause = Bitmap
					.createScaledBitmap(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.pause), 24, 24, true);
			musicon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.musicon), 22, 22, true);
			musicoff = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.musicoff), 22, 22, true);

			// campo is never passed through createScaledBitmap in any tier, so its size is
			// whatever the decoder yields for the chosen drawable; here that drawable is
			// camposmall.
			campo = BitmapFactory.decodeResource(getResources(),
					R.drawable.camposmall);

			face1l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face1l), 42, 42, true);
			face2r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face2), 42, 42, true);
			face3l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face3l), 42, 42, true);
			face4r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face4), 42, 42, true);
			face5l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face5l), 42, 42, true);
			face6r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face6), 42, 42, true);
			face7l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face7l), 42, 42, true);
			face8r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face8), 42, 42, true);
			face9l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face9l), 42, 42, true);
			face10r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face10), 42, 42, true);

			// 60 by 40 is a 3:2 ratio. The middle tiers stay close to it (90 by 60, 104 by 68, 132
			// by 86, 190 by 125), but the largest tier, 272 by 164, is wider in proportion.
			onr = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.onr), 60, 40, true);
			onl = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.onl), 60, 40, true);

			// At 20 pixels square, the balloons are the smallest images in this tier, below the
			// 22-pixel music toggles.
			balloon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.balloon), 20, 20, true);
			blueballoon = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(getResources(),
							R.drawable.blueballon), 20, 20, true);

		} else if (SurfaceActivity.SCREEN_WIDTH < 900) {
			// Widths 700–899: the buttons grow to 148, 80, 40 and 38 pixels, the faces to 70, and
			// campo switches to the plain campo drawable.
			play = Bitmap
					.createScaledBitmap(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.play), 148, 148, true);
			restart = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.restart), 80, 80, true);

			pause = Bitmap
					.createScaledBitmap(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.pause), 40, 40, true);
			musicon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.musicon), 38, 38, true);
			musicoff = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.musicoff), 38, 38, true);

			campo = BitmapFactory.decodeResource(getResources(),
					R.drawable.campo);

			face1l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face1l), 70, 70, true);
			face2r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face2), 70, 70, true);
			face3l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face3l), 70, 70, true);
			face4r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face4), 70, 70, true);
			face5l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face5l), 70, 70, true);
			face6r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face6), 70, 70, true);
			face7l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face7l), 70, 70, true);
			face8r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face8), 70, 70, true);
			face9l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face9l), 70, 70, true);
			face10r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face10), 70, 70, true);

			onr = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.onr), 90, 60, true);
			onl = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.onl), 90, 60, true);

			balloon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.balloon), 32, 32, true);
			blueballoon = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(getResources(),
							R.drawable.blueballon), 32, 32, true);
		} else if (SurfaceActivity.SCREEN_WIDTH < 1000) {
			// Widths 900–999 differ from the previous tier only in the buttons (156, 90, 44 and
			// 40). Faces, on images, balloons and campo load at the same sizes as for 700–899.
			play = Bitmap
					.createScaledBitmap(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.play), 156, 156, true);
			restart = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.restart), 90, 90, true);

			pause = Bitmap
					.createScaledBitmap(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.pause), 44, 44, true);
			musicon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.musicon), 40, 40, true);
			musicoff = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.musicoff), 40, 40, true);

			campo = BitmapFactory.decodeResource(getResources(),
					R.drawable.campo);

			face1l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face1l), 70, 70, true);
			face2r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face2), 70, 70, true);
			face3l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face3l), 70, 70, true);
			face4r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face4), 70, 70, true);
			face5l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face5l), 70, 70, true);
			face6r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face6), 70, 70, true);
			face7l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face7l), 70, 70, true);
			face8r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face8), 70, 70, true);
			face9l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face9l), 70, 70, true);
			face10r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face10), 70, 70, true);

			onr = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.onr), 90, 60, true);
			onl = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.onl), 90, 60, true);

			balloon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.balloon), 32, 32, true);
			blueballoon = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(getResources(),
							R.drawable.blueballon), 32, 32, true);
		} else if (SurfaceActivity.SCREEN_WIDTH < 1100) {
			// Widths 1000–1099, for example 1080, give faces of 76 pixels and on images of 104 by
			// 68.
			play = Bitmap
					.createScaledBitmap(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.play), 164, 164, true);
			restart = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.restart), 92, 92, true);

			pause = Bitmap
					.createScaledBitmap(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.pause), 48, 48, true);
			musicon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.musicon), 44, 44, true);
			musicoff = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.musicoff), 44, 44, true);

			campo = BitmapFactory.decodeResource(getResources(),
					R.drawable.campo);

			face1l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face1l), 76, 76, true);
			face2r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face2), 76, 76, true);
			face3l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face3l), 76, 76, true);
			face4r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face4), 76, 76, true);
			face5l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face5l), 76, 76, true);
			face6r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face6), 76, 76, true);
			face7l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face7l), 76, 76, true);
			face8r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face8), 76, 76, true);
			face9l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face9l), 76, 76, true);
			face10r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face10), 76, 76, true);

			onr = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.onr), 104, 68, true);
			onl = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.onl), 104, 68, true);

			balloon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.balloon), 34, 34, true);
			blueballoon = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(getResources(),
							R.drawable.blueballon), 34, 34, true);
		} else if (SurfaceActivity.SCREEN_WIDTH < 1400) {
			// Widths 1100–1399, where faces jump to 100 pixels and play to 200.
			play = Bitmap
					.createScaledBitmap(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.play), 200, 200, true);
			restart = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.restart), 120, 120, true);

			pause = Bitmap
					.createScaledBitmap(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.pause), 60, 60, true);
			musicon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.musicon), 56, 56, true);
			musicoff = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.musicoff), 56, 56, true);

			// Only this tier uses campolarge; the two wider tiers go back to the plain campo
			// drawable.
			campo = BitmapFactory.decodeResource(getResources(),
					R.drawable.campolarge);

			face1l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face1l), 100, 100, true);
			face2r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face2), 100, 100, true);
			face3l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face3l), 100, 100, true);
			face4r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face4), 100, 100, true);
			face5l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face5l), 100, 100, true);
			face6r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face6), 100, 100, true);
			face7l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face7l), 100, 100, true);
			face8r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face8), 100, 100, true);
			face9l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face9l), 100, 100, true);
			face10r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face10), 100, 100, true);

			onr = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.onr), 132, 86, true);
			onl = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.onl), 132, 86, true);

			balloon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.balloon), 50, 50, true);
			blueballoon = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(getResources(),
							R.drawable.blueballon), 50, 50, true);
		} else if (SurfaceActivity.SCREEN_WIDTH < 2000) {
			// Widths 1400–1999. Here campo is decoded before the buttons rather than after them;
			// the order has no effect because each assignment stands on its own.
			campo = BitmapFactory.decodeResource(getResources(),
					R.drawable.campo);

			play = Bitmap
					.createScaledBitmap(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.play), 320, 320, true);
			restart = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.restart), 156, 156, true);

			pause = Bitmap
					.createScaledBitmap(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.pause), 98, 98, true);
			musicon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.musicon), 88, 88, true);
			musicoff = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.musicoff), 88, 88, true);

			face1l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face1l), 136, 136, true);
			face2r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face2), 136, 136, true);
			face3l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face3l), 136, 136, true);
			face4r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face4), 136, 136, true);
			face5l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face5l), 136, 136, true);
			face6r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face6), 136, 136, true);
			face7l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face7l), 136, 136, true);
			face8r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face8), 136, 136, true);
			face9l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face9l), 136, 136, true);
			face10r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face10), 136, 136, true);

			onr = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.onr), 190, 125, true);
			onl = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.onl), 190, 125, true);

			balloon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.balloon), 64, 64, true);
			blueballoon = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(getResources(),
							R.drawable.blueballon), 64, 64, true);
		} else {
			// Every width of 2000 or more ends up here, so sizes stop growing past this tier: play
			// 400, faces 172, balloons 84.
			campo = BitmapFactory.decodeResource(getResources(),
					R.drawable.campo);

			play = Bitmap
					.createScaledBitmap(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.play), 400, 400, true);
			restart = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.restart), 200, 200, true);

			pause = Bitmap
					.createScaledBitmap(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.pause), 122, 122, true);
			musicon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.musicon), 110, 110, true);
			musicoff = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.musicoff), 110, 110, true);

			face1l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face1l), 172, 172, true);
			face2r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face2), 172, 172, true);
			face3l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face3l), 172, 172, true);
			face4r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face4), 172, 172, true);
			face5l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face5l), 172, 172, true);
			face6r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face6), 172, 172, true);
			face7l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face7l), 172, 172, true);
			face8r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face8), 172, 172, true);
			face9l = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face9l), 172, 172, true);
			face10r = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.face10), 172, 172, true);

			onr = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.onr), 272, 164, true);
			onl = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.onl), 272, 164, true);

			balloon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.balloon), 84, 84, true);
			blueballoon = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(getResources(),
							R.drawable.blueballon), 84, 84, true);

		}

		// Sounds

		soundPool = new SoundPool(13, AudioManager.STREAM_MUSIC, 0);

		// Keys 0 to 13 are fixed slots for the fourteen clips, and each value is the sound ID that
		// SoundPool.load returns, which is the handle SoundPool.play takes. The pool above allows
		// at most 13 streams to play at once; that cap limits playback, not how many clips can be
		// loaded.
		HashMap<Integer, Integer> soundPoolMap = new HashMap<Integer, Integer>(
				14);
		// load returns at once and decodes in the background, so an ID exists here before its clip
		// is ready to play. Every clip is loaded with priority 1. Keys 0 to 3 hold the start,
		// gameover, levelcompleted and noo clips.
		soundPoolMap.put(0, soundPool.load(context, R.raw.start, 1));
		soundPoolMap.put(1, soundPool.load(context, R.raw.gameover, 1));
		soundPoolMap.put(2, soundPool.load(context, R.raw.levelcompleted, 1));
		soundPoolMap.put(3, soundPool.load(context, R.raw.noo, 1));

		// Keys 4 to 9 hold the six m clips in order, from m1 at key 4 to m6 at key 9.
		soundPoolMap.put(4, soundPool.load(context, R.raw.m1, 1));
		soundPoolMap.put(5, soundPool.load(context, R.raw.m2, 1));
		soundPoolMap.put(6, soundPool.load(context, R.raw.m3, 1));
		soundPoolMap.put(7, soundPool.load(context, R.raw.m4, 1));
		soundPoolMap.put(8, soundPool.load(context, R.raw.m5, 1));
		soundPoolMap.put(9, soundPool.load(context, R.raw.m6, 1));

		// Keys 10 to 13 hold f1 to f4, so clip fn sits at key 9 plus n; for example, f3 is at key
		// 12.
		soundPoolMap.put(10, soundPool.load(context, R.raw.f1, 1));
		soundPoolMap.put(11, soundPool.load(context, R.raw.f2, 1));
		soundPoolMap.put(12, soundPool.load(context, R.raw.f3, 1));
		soundPoolMap.put(13, soundPool.load(context, R.raw.f4, 1));

	}

}
