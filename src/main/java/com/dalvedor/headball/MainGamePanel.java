/*
 * Surface view hosting a match: it owns a SurfaceGame for game state and a MainThread that
 * repeatedly calls render, which stretches the field bitmap over the screen and draws the game on
 * top. Surface callbacks drive the thread: surfaceCreated starts a fresh thread, and
 * surfaceDestroyed clears its active flag and joins it, so drawing stops before the surface goes
 * away. Stadium sound, a static player kept on SurfaceGame, starts with the surface when sound is
 * on and is released when it is destroyed. Touch-downs are passed on to SurfaceGame.
 */
package com.dalvedor.headball;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MainGamePanel extends SurfaceView implements SurfaceHolder.Callback{

	public static final int MODALITYARCADE = -1;
	public static final int MODALITYLEVEL = 1;
	public static final int EASY = 1;
	public static final int MEDIUM = 2;
	public static final int HARD = 3;
	public static final int STRONG = 4;
	/**
	 * Static, so setDifficulty on any panel changes the value seen through every panel.
	 */
	public static int DIFFICULTY = 2;
	public int MODALITY = MODALITYARCADE;
	public int START_LEVEL = 1;

	public SurfaceActivity surfaceActivity;
	public SurfaceGame surfaceGame;
	public MainThread thread = null;		
	private Rect dest = null;

	public MainGamePanel(SurfaceActivity context, int difficulty, int startlevel, int modality){
		super(context);
		surfaceActivity = context;

		getHolder().addCallback(this);
		
		// Difficulty, modality and start level are stored before SurfaceGame is built with this
		// panel.
		setDifficulty(difficulty, startlevel, modality);
		
		dest = new Rect(0, 0, SurfaceActivity.SCREEN_WIDTH, SurfaceActivity.SCREEN_HEIGHT);
		surfaceGame = new SurfaceGame(this);
		
		// Not started here; surfaceCreated starts it once the surface exists.
		thread = new MainThread(getHolder(), this);
		
		setFocusable(true);
	}
	
	public void setDifficulty(int difficulty, int startlevel, int modality){
		DIFFICULTY = difficulty;
		MODALITY = modality;
		START_LEVEL = startlevel;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
			getHolder().setFormat(PixelFormat.RGBA_8888);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// isAlive is false both for the unstarted thread from the constructor and for one that
		// finished after surfaceDestroyed, so each surface creation starts a fresh thread.
		if(!thread.isAlive()){
			thread = new MainThread(getHolder(), this);
		}
		// The flag is set before start so the loop condition in run is true on its first check.
		thread.setThredActive(true);
		thread.start();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
			getHolder().setFormat(PixelFormat.RGBA_8888);
		}

		if(MainMenuActivity.SOUND_ON==true){
			if(SurfaceGame.getMultimediaGame()==null){
				SurfaceGame.setMultimediaGame(MediaPlayer.create(getContext(), R.raw.retrosoundstadio));
			}
			SurfaceGame.getMultimediaGame().start();
			// Sound id 1 from the shared pool, full left and right volume, priority 1, no loop,
			// normal rate.
			Multimedia.soundPool.play(1,1f,1f,1,0,1.0f);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stopped, reset, released and then cleared, so the next surfaceCreated creates a new
		// player.
		if(SurfaceGame.getMultimediaGame()!=null){
			SurfaceGame.getMultimediaGame().stop();
			SurfaceGame.getMultimediaGame().reset();
			SurfaceGame.getMultimediaGame().release();
			SurfaceGame.setMultimediaGame(null);
		}

		boolean retry = true;
		// Clearing the flag ends both loops in run; join is retried after any interruption until
		// the thread has ended.
		thread.setThredActive(false);
		
		while(retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){

		int eventaction = event.getAction();
		
		// Only ACTION_DOWN reaches the game, and its exceptions are swallowed; returning true
		// keeps the gesture coming to this view.
		switch(eventaction) {
			case MotionEvent.ACTION_DOWN:
			try{
					surfaceGame.handleActionDown((int)event.getX(), (int)event.getY());
				}catch(Exception e){
				}
			break;
		}
		return true;
	}

	public void render(Canvas canvas) {
		// A null source rectangle scales the whole bitmap into dest, the full screen.
		canvas.drawBitmap(Multimedia.campo, null, dest, null);
		surfaceGame.draw(canvas);
	}
	
}
