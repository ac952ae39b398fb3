/*
 * Runs one ball-juggling game on an Android canvas. A java.util.Timer task ticks every timingTimer
 * ms: it launches balls, picks a row whose player must jump, counts seconds and ends levels or the
 * game. Meanwhile draw(Canvas) moves the balls along parabolas, animates the players, scores jumps
 * and paints the HUD. Touches arrive through handleActionDown, which drives play, pause, sound and
 * restart or, at the screen edges, answers a pending jump request. The timer, the drawing and the
 * touch handling read and write the same fields, above all ballsMatrix with one row of nine values
 * per player, plus the pause and level flags. Records go to a text file per difficulty on external
 * storage, or through FileManager to a per-level file in level mode.
 */
package com.dalvedor.headball;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/*
 * SurfaceGame class is core game: it draws the surface, runs the game timer and handles
 * the user touches (play, pause, sound, restart and jumps of the players)
 */
public class SurfaceGame {

    /**
     * Sizes the first dimension of ballsMatrix; setNextLevel raises numberPlayers to at most 5,
     * and the loops over rows stop at numberPlayers.
     */
    private final int MAX_PLAYERS = 10; // max number of players
	private final int COLUMN_ARRAY = 9;
	/**
	 * Column index for the launch state: 0 means the row's ball waits, 1 means it flies and is
	 * moved by manageBalls, -1 means it was missed and drifts on its arc until resetError sets it
	 * back to 0.
	 */
	private final int COL_GOSTART = 0;
	/**
	 * Column index for the arc's time parameter read by getXPos and getYPos; each drawn frame adds
	 * velocityBall while the direction is 0 and subtracts it while it is 1, so turning around
	 * retraces the same parabola.
	 */
	private final int COL_DELTA_T = 1;
	/**
	 * Column index for the direction: with 0 the time parameter grows and the ball moves toward
	 * the right edge, with 1 it shrinks and the ball moves back toward the left.
	 */
	private final int COL_CURRENT_DIRECTION = 2;
	/**
	 * Column index for a jump request set by spompPlayersSet. Value 1 marks the left player with
	 * Multimedia.onl and stops the automatic turn at the left. Value 2 marks the right player with
	 * Multimedia.onr and stops the automatic turn at the right.
	 */
	private final int COL_SPOMP_JUMP = 3;
	/**
	 * Column index for the player's jump time, advanced by velocityJumpPlayer in
	 * getPositionPlayerJump and set back to 0 when the arc falls below the baseline or the players
	 * are drawn standing.
	 */
	private final int COL_JUMP_PIXEL = 4;
	/**
	 * Column index for the side the user answered: a touch copies the request value here (1 left,
	 * 2 right), and manageScoreAndBalls reads it to pick the scoring zones and then clears it.
	 */
	private final int COL_START_USER_JUMP = 5;
	/**
	 * Column index set to 1 by resetPosition after a miss; it disables the left-edge exit test in
	 * manageBalls and marks the rows that resetError revives.
	 */
	private final int COL_ERROR_USER_JUMP = 6;
	/**
	 * Column index set to 1 by a touch so that the next drawLeftAndRightPlayers call scores the
	 * jump; manageScoreAndBalls clears it.
	 */
	private final int COL_JUMP_NOW = 7;
	/**
	 * Column index holding 0, or 1 or 2 picked at random by resetPosition; 1 plays the right-side
	 * jump animation and 2 the left-side one until resetError clears it.
	 */
	private final int COL_ANGRY_PLAYER = 8;
	/**
	 * Arcade records live in FILENAME + DIFFICULTY + ".txt" at the external storage root, level
	 * records in FILENAME + "_ByLevel_" + DIFFICULTY + ".txt" handled by FileManager.
	 */
	public static String FILENAME = "HeadBall";
	
	/**
	 * Texts in drawInfoGame are drawn twice: the shadow copy is moved this many pixels right and
	 * up, and the foreground copy goes on top.
	 */
	private int OFFSET_TEXT = 1;
	/**
	 * Passed as the period to scheduleAtFixedRate; quote also divides the screen width into
	 * widthDividedByTen.
	 */
	private int timingTimer; // Timer period in ms
	private int quote; // timingTimer*quote = 1 second
	
	//Sound
	private static MediaPlayer multimediaGame = null;
	/**
	 * Bound for rand.nextInt in startBallManager: with 2 a launch is tried on about half of the
	 * ticks.
	 */
	private int TIME_JUMP_DOWN = 2;
	/**
	 * Bound for rand.nextInt in spompPlayersSet; startNewGame sets it to 3, so a request is tried
	 * on about one tick in three.
	 */
	private int TIME_SET_PLAYERSPOMPED = 2;
	
	/*
	 * Seconds for every level. Every level is expensive in terms of segs
	 * is ideal in game to revalue this factor
	 */
	private int TIME_FOR_LEVEL = 30; // 30 segs
	/**
	 * Counts game seconds while play runs; stopAfter is compared with it during a level change,
	 * and draw shows the scoring guides and help text while it is still 0.
	 */
	private int enlapsedTime = 0;
	/**
	 * Counts timer ticks from the start, paused or not; every tenth tick of running play becomes a
	 * game second.
	 */
	private int totalEnlapsedTime = 0; // Total time in game
	private int xTextRow; // Posizione text level,Score, record and gravity
	/**
	 * Text rows in pixels, chosen by screen width in setFontSize.
	 */
	private int yTextFirstRow;
	private int yTextSecondRow;
	/**
	 * Margin between a screen edge and the near side of a player, and the x where every arc
	 * starts: a 1080 px wide screen gives 108.
	 */
	private int widthDividedByTen; // Player his side
	/**
	 * Sideways shift of alternate rows when 3 to 5 players share the screen; startNewGame sets it
	 * to two thirds of the balloon width, so a 90 px balloon gives 60.
	 */
	private int xDeviation = 0; // Initialization horiz variable, are widthBalloon/3*2
	private int nextballGoDown;
	private int playerSpomped;
	private int numberPlayers;
	/**
	 * Screen height is split into numberPlayers + 2 bands, and row i stands on the baseline (i +
	 * 1) * SCREEN_HEIGHT / numberPlayersPlusTwo; one player on a 1920 px screen stands at 640.
	 */
	private int numberPlayersPlusTwo;
	/**
	 * Balls left before the game ends; resetPosition removes one per miss and drawInfoGame shows
	 * up to three mini balloons.
	 */
	private int ballsRemaining;
	/**
	 * Upward speed of a player jump used in getPositionPlayerJump.
	 */
	private int velJumpPlayer;
	/**
	 * Step added to a row's jump time on each drawn jump frame.
	 */
	private int velocityJumpPlayer;
	/**
	 * Game seconds left before resetError revives missed rows; resetPosition sets it to 3, and
	 * spompPlayersSet makes no request while it is above 0.
	 */
	private int downtimeToRestartPlayer;
	private int currentScore;
	private int bestRecord;
	private boolean endGame;
	private boolean newBestRecord;
	private boolean isPlayerSpomped;
	/**
	 * The level change runs through these flags. testEndLevel sets onLevelPause when time runs
	 * out. The timer clears enableGameRepaint one second before stopAfter and sets offLevelPause
	 * and waitForRepaint at stopAfter. testEndLevel then switches level, and the next tick
	 * restores enableGameRepaint.
	 */
	private boolean offLevelPause;
	private boolean onLevelPause;
	private boolean enableGameRepaint;
	private boolean waitForRepaint;
	/**
	 * Starts true, so a new game waits for the play button; the pause button sets it again.
	 */
	public boolean onPause;
	public boolean enableDownTime; // Enable for event on view
	private String lastPoint;
	private int timeRemaining;
	/**
	 * Game second at which a level pause ends; -1 while no level change is pending.
	 */
	private int stopAfter = 0;
	/**
	 * Added to or subtracted from each row's time parameter per drawn frame; set by difficulty and
	 * raised by setNextLevel.
	 */
	private float velocityBall;
	/**
	 * Divisor that scales the arc formulas to pixels, chosen by setVelocityFactor.
	 */
	private float jumpDownVelocity;
	/**
	 * Launch speed of the ball arcs; setFontSize overwrites it for the screen width.
	 */
	private float v0;
	/**
	 * Cosine and sine of 30 degrees (about 0.866 and 0.5); xDev and yDev shift the current row's
	 * drawing, and xPos keeps the last ball x returned by manageBalls for drawLeftAndRightPlayers.
	 */
	private float angleCos, angleSin, xDev = 0, yDev = 0, xPos = 0;
	
	/**
	 * Counted down once per game second and zeroed at game over.
	 */
	private int downtimeTextBonus = 0;
	
	private final String TEXT_END_GAME = "GAME OVER!";
	private final String TEXT_NEW_RECORD = "NEW RECORD!";
	private final String TEXT_CLICK_MESSAGE = "Click on help message to jump!";
	/**
	 * Measured once in initializeGame to centre the help text and to size the play and restart hit
	 * area.
	 */
	private int halfWidthClickMessage;
	private int halfWidthPlay;
	private int halfWidthHeadBall, halfHeightHeadBall;
	private float heighTextNewRecord, widthTextNewRecord, widthTextEndGame;
	
	//Font Size for define font
	private int FONT_SIZE1, FONT_SIZE2, FONT_SIZE3, FONT_SIZE4;
	//Bitmap miniBall is mini balloon for indicate remaning to player
	private Bitmap miniBall;
	/**
	 * Text paints mostly come in pairs: a ptN paint draws the visible text and a ptBN paint the
	 * offset copy behind it; sizes and colours are set in setFontSize.
	 */
	private final Paint pt1 = new Paint();
	private final Paint ptB1 = new Paint();
	private final Paint pt2 = new Paint();
	private final Paint ptB2 = new Paint();
	private final Paint pt3 = new Paint();
	private final Paint ptB3 = new Paint();
	private final Paint pt4 = new Paint();
	private final Paint ptB4 = new Paint();
	private final Paint pt5 = new Paint();
	private final Paint ptB5 = new Paint();
	private final Paint pt7 = new Paint();
	/**
	 * Scratch rectangle reused by every getTextBounds call, so each measurement is read before the
	 * next one overwrites it.
	 */
	private Rect bounds = new Rect();  
	/**
	 * Extra width, in player widths, added to the scoring zones and guide lines; 0 to 0.4
	 * depending on screen width.
	 */
	private double typeScreen = 0;
	
	/**
	 * One generator shared by the timer task, resetPosition and the restart button.
	 */
	private Random rand = new Random();
	/**
	 * Allocated in initializeGame as MAX_PLAYERS rows by COLUMN_ARRAY columns and indexed with the
	 * COL_ constants.
	 */
	private double[][] ballsMatrix;
	
	/**
	 * Runs the tick task scheduled by startTimerLoopGame on the Timer's own background thread.
	 */
	public Timer timerloop = new Timer();
	private MainGamePanel mainGamePanel;
	public int currentLevel=1;
	
	// MODALITY BY LEVEL
	private String[] recordByLevel;
	
	// Number of levels
	public static final int NUMBER_LEVELS = 5;
	
	public static int countInterstitial = 0;

	/**
	 * Costruttore della classe
	 * @param mainGamePanel
	 */
	public SurfaceGame(MainGamePanel mainGamePanel) {
		// Physics values are set before initializeGame, because startNewGame inside it calls
		// setVelocityFactor, which reads angleSin.
		this.mainGamePanel = mainGamePanel;
		
		velJumpPlayer = 700;
		timingTimer = 100;
		quote = 10;
		// With quote 10 a 1080 px screen gives a 108 px margin.
		widthDividedByTen = SurfaceActivity.SCREEN_WIDTH / quote; // Balloon is 10% disclosed
		// setFontSize assigns v0 in every width branch, so this value is replaced before the first
		// arc is computed.
		v0 = 1800f;
		angleSin = (float) Math.sin(Math.toRadians(30));
		angleCos = (float) Math.cos(Math.toRadians(30));
		
		// Sets fonts, allocates ballsMatrix, starts music, resets the game state and starts the
		// timer, in that order.
		initializeGame();
	}
	
	/*
	 * This is important method, is here set dimensions of fonts, all areas where is common graphics
	 * elements are physical, misures or fonts...
	 */
	private void setFontSize() {
		// Offset added to the four base font sizes. A 1080 px screen falls in the below-1100
		// branch: ACC 0 and fonts 18, 30, 16 and 55. A 1440 px screen gets ACC 25 and fonts 43,
		// 55, 41 and 80.
		int ACC = 0;
		
		/*
		 * This is important area for set position of elements, is very important when power screen
		 * of device is diferent, 
		 */
		if (SurfaceActivity.SCREEN_WIDTH < 700) { 
			ACC = -7;
			yTextFirstRow = 14;
			xTextRow = 5;
			yTextSecondRow = 36;
			// Each branch scales Multimedia.balloon into miniBall, so Multimedia must be loaded
			// before this runs; the branches also fix text rows, typeScreen and v0.
			miniBall = Bitmap.createScaledBitmap(Multimedia.balloon, 13, 13, true);
			typeScreen = 0.1;
			v0 = 1875f;
			velocityJumpPlayer = 7;
			
		} else if (SurfaceActivity.SCREEN_WIDTH < 900) {
			ACC = -2;
			yTextFirstRow = 28;
			yTextSecondRow = 68;
			xTextRow = 10;
			typeScreen = 0;
			v0 = 1800f;
			velocityJumpPlayer = 7;
			miniBall = Bitmap.createScaledBitmap(Multimedia.balloon, 23, 23, true);
		}
		else if (SurfaceActivity.SCREEN_WIDTH < 1000){
			ACC = 0;
			yTextFirstRow = 30;
			yTextSecondRow = 70;
			xTextRow = 10;
			typeScreen = 0;
			v0 = 1860f;
			velocityJumpPlayer = 7;
			miniBall = Bitmap.createScaledBitmap(Multimedia.balloon, 24, 24, true);
			
		} else if (SurfaceActivity.SCREEN_WIDTH < 1100){
			ACC = 0;
			yTextFirstRow = 30;
			yTextSecondRow = 70;
			xTextRow = 10;
			typeScreen = 0;
			v0 = 1860f;
			velocityJumpPlayer = 7;
			miniBall = Bitmap.createScaledBitmap(Multimedia.balloon, 24, 24, true);
			
		} else if (SurfaceActivity.SCREEN_WIDTH < 1300){
			ACC = 5;
			xTextRow = 15;
			yTextFirstRow = 40;
			yTextSecondRow = 88;
			typeScreen = 0.3;
			v0 = 1670f;
			velocityJumpPlayer = 7;
			miniBall = Bitmap.createScaledBitmap(Multimedia.balloon, 28, 28, true);
			
		} else if  (SurfaceActivity.SCREEN_WIDTH < 1400) {
			ACC = 5;
			xTextRow = 15;
			yTextFirstRow = 40;
			yTextSecondRow = 88;
			typeScreen = 0.3;
			v0 = 1670f;
			velocityJumpPlayer = 7;
			miniBall = Bitmap.createScaledBitmap(Multimedia.balloon, 28, 28, true);
			
		} else if (SurfaceActivity.SCREEN_WIDTH < 2000){
			ACC = 25;
			xTextRow = 20;
			yTextFirstRow = 50;
			yTextSecondRow = 105;
			typeScreen = 0.3;
			v0 = 1620f;
			velocityJumpPlayer = 7;
			miniBall = Bitmap.createScaledBitmap(Multimedia.balloon, 38, 38, true);
		} else {
			ACC = 40;
			xTextRow = 35;
			yTextFirstRow = 70;
			yTextSecondRow = 150;
			
			typeScreen = 0.4;
			v0 = 1540f;
			velocityJumpPlayer = 7;
			miniBall = Bitmap.createScaledBitmap(Multimedia.balloon, 52, 52, true);
		}
		FONT_SIZE1 = 18+ACC; // Normal text	
		FONT_SIZE2 = 30+ACC; // Large text
		FONT_SIZE3 = 16+ACC; // Mini text
		FONT_SIZE4 = 55+ACC; // Extra large text
		// One bold italic typeface shared by every paint below.
		Typeface tf1 = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.ITALIC);
	
		// pt1 is white normal text for the score and timer; ptB1 draws their dark gray shadows and
		// also the scoring guide lines.
		pt1.setTextSize(FONT_SIZE1);
		pt1.setTypeface(tf1);
		pt1.setColor(Color.WHITE);
		pt1.setAntiAlias(true);
		
		ptB1.setTextSize(FONT_SIZE1);
		ptB1.setTypeface(tf1);
		ptB1.setColor(Color.DKGRAY);
		ptB1.setAntiAlias(true);
		
		pt2.setTextSize(FONT_SIZE2);
		pt2.setTypeface(tf1);
		pt2.setColor(Color.WHITE);
		pt2.setAntiAlias(true);
		
		ptB2.setTextSize(FONT_SIZE2);
		ptB2.setTypeface(tf1);
		ptB2.setColor(Color.DKGRAY);
		ptB2.setAntiAlias(true);
	
		// pt3 is light yellow mini text for the record, level and help message, with the black
		// copy ptB3.
		pt3.setTextSize(FONT_SIZE3);
		pt3.setTypeface(tf1);
		pt3.setColor(Color.argb(255, 255, 255, 128));
		pt3.setAntiAlias(true);
		
		ptB3.setTextSize(FONT_SIZE3);
		ptB3.setTypeface(tf1);
		ptB3.setColor(Color.BLACK);
		ptB3.setAntiAlias(true);
	
		// pt4 draws GAME OVER in black over its yellow copy ptB4.
		pt4.setTextSize(FONT_SIZE4);
		pt4.setTypeface(tf1);
		pt4.setColor(Color.BLACK);
		pt4.setAntiAlias(true);
		
		// pt5 draws NEW RECORD in red over the black copy ptB5.
		pt5.setTextSize(FONT_SIZE2);
		pt5.setTypeface(tf1);
		pt5.setColor(Color.RED);
		pt5.setAntiAlias(true);
		
		ptB5.setTextSize(FONT_SIZE2);
		ptB5.setTypeface(tf1);
		ptB5.setColor(Color.BLACK);
		ptB5.setAntiAlias(true);
		
		ptB4.setTextSize(FONT_SIZE4);
		ptB4.setTypeface(tf1);
		ptB4.setColor(Color.YELLOW);
		ptB4.setAntiAlias(true);
	
		// pt7 draws the yellow level banner over a ptB2 shadow.
		pt7.setTextSize(FONT_SIZE2);
		pt7.setTypeface(tf1);
		pt7.setColor(Color.YELLOW);
		pt7.setAntiAlias(true);
	}
	
	/**
	 * Fonts come first because the getTextBounds calls below measure with these sizes. ballsMatrix
	 * is allocated before startNewGame clears its rows. The state is reset before the timer
	 * starts, because the task is scheduled with no delay and reads it on its first tick.
	 */
	private void initializeGame() {
		
		setFontSize();
		
		halfWidthHeadBall = SurfaceActivity.SCREEN_WIDTH/2;
		// Centre point for GAME OVER and NEW RECORD, lifted 20 px above the screen middle.
		halfHeightHeadBall = SurfaceActivity.SCREEN_HEIGHT/2 - 20;
		
		// bounds is shared, so each width is stored before the next measurement overwrites it.
		pt4.getTextBounds(TEXT_END_GAME, 0, TEXT_END_GAME.length(), bounds);  
		
		widthTextEndGame = bounds.width();
		pt3.getTextBounds(TEXT_CLICK_MESSAGE, 0, TEXT_CLICK_MESSAGE.length(), bounds);  
		halfWidthClickMessage = bounds.width()/2;
		pt5.getTextBounds(TEXT_NEW_RECORD, 0, TEXT_NEW_RECORD.length(), bounds);  
		widthTextNewRecord = bounds.width();
		heighTextNewRecord = bounds.height();
		
		// 10, 9
		ballsMatrix = new double[MAX_PLAYERS][COLUMN_ARRAY];
		
		// halfWidthPlay gives the horizontal hit area tested first for the play and restart
		// buttons.
		halfWidthPlay = Multimedia.play.getWidth()/2;
		
		// Play music the first time
		if (MainMenuActivity.SOUND_ON){
			// MediaPlayer.create can return null, hence the check before start.
			setMultimediaGame(MediaPlayer.create(mainGamePanel.getContext(), R.raw.retrosoundstadio));
			if (getMultimediaGame() != null)
				getMultimediaGame().start();
		}
		// Start new game for reset state game
		startNewGame();
		// Start timer to start game
		startTimerLoopGame();
		
	} 

	/**
	 * Runs from initializeGame and from the restart button. The timer keeps running, and onPause
	 * set to true below holds play until the play button is pressed.
	 */
	private void startNewGame() {
		
		// Hide ads and load a new one
		SurfaceActivity.showADS = false;
		SurfaceActivity.loadADS();
		// Reset variable for the new game
		ballsRemaining=3;
		enlapsedTime=0;
		totalEnlapsedTime = 0;
		currentLevel=1;
		numberPlayers=1;
		numberPlayersPlusTwo = numberPlayers+2;
		onPause=true;
		offLevelPause=false;
		onLevelPause=false;
		TIME_JUMP_DOWN=2;
		TIME_SET_PLAYERSPOMPED=3;
		// endGame must be false before the level-mode loop below, because setNextLevel changes
		// nothing while it is true.
		endGame=false;
		newBestRecord=false;
		currentScore=0;
		lastPoint="";
		enableGameRepaint = true;
		waitForRepaint = false;
		enableDownTime = false;
		// 30 seconds for the first arcade level.
		timeRemaining = TIME_FOR_LEVEL;
		// Integer division: a 90 px balloon gives 90 / 3 * 2 = 60.
		xDeviation = (Multimedia.balloon.getWidth()/3) * 2;
		// Rows move down by an eighth of the face height per player: a 120 px face and one player
		// give 15.
		yDev = (numberPlayers * Multimedia.face1l.getHeight())/8;
		downtimeToRestartPlayer = 0;
		// factor velocity ball
		switch (MainGamePanel.DIFFICULTY ) {
			
			// Difficulty picks the per-frame time step; setVelocityFactor then derives
			// jumpDownVelocity, and its result does not depend on velocityBall.
			case MainGamePanel.EASY:
				velocityBall = 1.3f;
				setVelocityFactor();
				break;
			case MainGamePanel.MEDIUM:
				velocityBall = 2f;
				setVelocityFactor();
				break;
			case MainGamePanel.HARD:
				velocityBall = 2.6f;
				setVelocityFactor();
				break;
			case MainGamePanel.STRONG:
				velocityBall = 3f;
				setVelocityFactor();
				break;
		}
		
		// Level mode reads one record per level and steps setNextLevel START_LEVEL - 1 times:
		// START_LEVEL 3 gives two calls, ending at level 3 with three players. Arcade mode calls
		// loadRecordFromFile, which keeps the current bestRecord when the file is absent.
		if (mainGamePanel.MODALITY == MainGamePanel.MODALITYLEVEL) {
			
			FileManager util = new FileManager();
			String filename = FILENAME + "_ByLevel_" + MainGamePanel.DIFFICULTY + ".txt";
			recordByLevel = util.readLinesToFile(filename);
			// Get best record at current level
			bestRecord = Integer.parseInt(recordByLevel[mainGamePanel.START_LEVEL-1]);
			// Setting game at level to play
			for (int i=1; i<mainGamePanel.START_LEVEL; i++)
				setNextLevel();
			
		} else {
			// Setting standard game
			loadRecordFromFile();
		}
	    // Runs after the level is set, so the rows of all active players start idle at time 0 with
	    // direction 0.
	    setPlayersOnSurface(); // Initialize players on surface
	}

	/**
	 * Lowers jumpDownVelocity until the maximum height of the ball reaches a fifteenth of the screen width
	 */
	private void setVelocityFactor() {
		// Starts at 1000 and steps down by 0.1 until the ratio reaches SCREEN_WIDTH / 15 (integer
		// division). With v0 1860 and sin 0.5 the numerator is 27900 - 4410 = 23490. A 1080 px
		// screen needs 72, so the loop stops at the first value at or below about 326.25.
		jumpDownVelocity = 1000;
		do {
			jumpDownVelocity -= 0.1f;
		} while ( ((( v0 * angleSin * 30) - 4410f) / jumpDownVelocity) < SurfaceActivity.SCREEN_WIDTH/15);
	}

	/**
	 * Clears every column of the active rows and the single request slot; rows beyond
	 * numberPlayers keep their values.
	 */
	private void setPlayersOnSurface() {
		isPlayerSpomped = false;
		for (int i=0; i<numberPlayers; i++) {
			for (int col=0; col<COLUMN_ARRAY; col++) {
				// 0 go start
				// 1 delta T
				// 2 current direction
				// 3 spomp jump
				// 4 jump in pixel
				// 5 start user jump
				// 6 error user jump
				// 7 flag for jump
				// 8 flag for player angry
				ballsMatrix[i][col]=0.0f;
			}
		}
	}
	/**
	 * This is method draw for elements surface, is critical, is dedicate to draw all elements in surface
	 * Is more important, execute all and in order of priority
	 */
	public void draw(Canvas canvas) {
		
		// Paints in layers: the scoring guides during the first game second, then the bottom
		// buttons, then players and balls, and the HUD last so text stays on top.
		if (enlapsedTime < 1) {
			drawLineBonus(canvas);
		}
		// Draw the right symbol elements on the surface
		canvas.drawBitmap(Multimedia.restart, halfWidthHeadBall-(Multimedia.restart.getWidth()/2),
				SurfaceActivity.SCREEN_HEIGHT-Multimedia.restart.getWidth()-5, null);
		
		if (MainMenuActivity.SOUND_ON)
			canvas.drawBitmap(Multimedia.musicon, 
					(halfWidthHeadBall-(Multimedia.musicon.getWidth()*3)),
					SurfaceActivity.SCREEN_HEIGHT-Multimedia.musicoff.getWidth()-5, null);
		else
			canvas.drawBitmap(Multimedia.musicoff, 
					(halfWidthHeadBall-(Multimedia.musicoff.getWidth()*3)),
					SurfaceActivity.SCREEN_HEIGHT-Multimedia.musicoff.getWidth()-5, null);
		// Player and balls draw is here
		drawPlayersAndBalls(canvas); 
		// Only the timed mode (arcade) has level ends. Level mode runs until the balls are gone.
		if (mainGamePanel.MODALITY == MainGamePanel.MODALITYARCADE) {
			// testEndLevel runs only from here, so in arcade mode level ends and record checks
			// happen on the drawing side at frame rate.
			testEndLevel();
		}
		drawInfoGame(canvas); 
	}
	/**
	 * Create players and balls on surface
	 * @param canvas
	 */
	private void drawPlayersAndBalls(Canvas canvas) {
		// Rows are skipped while paused or while enableGameRepaint is off, which empties the field
		// during the last second before a new level.
		for (int i=0; i<numberPlayers; i++) {
			// control if pause or not restart player
			if (onPause || !enableGameRepaint)
				continue;
			// Here is determet enable or disable player, 
			// set and depend of number of players set on the surface
			if (numberPlayers == 3) { // Is very particular, in this case 2, 0 and player, length up
				// With 3 players row 1 shifts right by xDeviation and rows 0 and 2 shift left.
				// With 4 or 5, rows 1 and 3 go right and the others left. With 1 or 2 there is no
				// shift, and a 60 px xDeviation puts neighbouring rows 120 px apart.
				if (i == 1)
					xDev=xDeviation;
				else 
					xDev=-xDeviation;
			} else if (numberPlayers == 4 || numberPlayers == 5){
				if (i == 1 || i == 3)
					xDev=xDeviation;
				else 
					xDev=-xDeviation;
			} else{
				xDev=0;
			}
			// When current player has ball (balloon) have jump
			if (ballsMatrix[i][COL_GOSTART] == 1) {
				// Is very long and whide method
				xPos = manageBalls(canvas, i, xDev);
			} else if (ballsMatrix[i][COL_GOSTART] == -1) {
				// A missed ball keeps moving on its arc without turning or leaving, drawn like
				// manageBalls draws it, until resetError makes the row idle.
				if (ballsMatrix[i][COL_CURRENT_DIRECTION]==0)
					ballsMatrix[i][COL_DELTA_T] = ballsMatrix[i][COL_DELTA_T] + velocityBall;
				else 
					ballsMatrix[i][COL_DELTA_T] = ballsMatrix[i][COL_DELTA_T] - velocityBall;
					
				if (numberPlayers == 3) { // Is very particular, in this case 2, 0 and player, length up
					if (i == 1)
						canvas.drawBitmap(Multimedia.blueballoon, getXPos(i) + xDev, getYPos(i) + yDev, null); // Blue ball	
					else 
						canvas.drawBitmap(Multimedia.balloon, getXPos(i) + xDev, getYPos(i) + yDev, null);
				}
				 else if (numberPlayers == 4 || numberPlayers == 5){
					if (i == 1 || i == 3)
						canvas.drawBitmap(Multimedia.blueballoon, getXPos(i) + xDev, getYPos(i) + yDev, null); // Blue ball	
					else 
						canvas.drawBitmap(Multimedia.balloon, getXPos(i) + xDev, getYPos(i) + yDev, null);
				} else{
					canvas.drawBitmap(Multimedia.balloon, getXPos(i) + xDev, getYPos(i) + yDev, null);
				}
			}
			// The row index picks the face bitmaps used as left and right player of that row.
			switch(i){
				case 0:
					// Manage Player
					drawLeftAndRightPlayers(canvas, xPos, xDev, i, Multimedia.face1l, Multimedia.face2r);
					break;
				case 1:
					drawLeftAndRightPlayers(canvas, xPos, xDev, i, Multimedia.face3l, Multimedia.face4r);
					break;
				case 2:
					drawLeftAndRightPlayers(canvas, xPos, xDev, i, Multimedia.face5l, Multimedia.face6r);
					break;
				case 3:
					drawLeftAndRightPlayers(canvas, xPos, xDev, i, Multimedia.face7l, Multimedia.face8r);					
					break;
				case 4:
					drawLeftAndRightPlayers(canvas, xPos, xDev, i, Multimedia.face9l, Multimedia.face10r);
					break;
			}
		}
	}
	
	/**
	 * Information Game that display info on the surface
	 * @param canvas
	 */
	@SuppressWarnings("deprecation")
	private void drawInfoGame(Canvas canvas) {
		
		// At game over the last-points label and the miss countdown are cleared on each frame.
		// Arcade mode prints GAME OVER directly, level mode once the balls are gone.
		if (endGame) {
			
			lastPoint="";
			downtimeToRestartPlayer = 0;
			
			if (mainGamePanel.MODALITY == MainGamePanel.MODALITYARCADE) {
				
				// Shadow first, one pixel right and up, then the foreground over it.
				canvas.drawText(TEXT_END_GAME, (halfWidthHeadBall-(widthTextEndGame/2))+1, halfHeightHeadBall-1, ptB4);
				canvas.drawText(TEXT_END_GAME, halfWidthHeadBall-(widthTextEndGame/2), halfHeightHeadBall, pt4);
			}else{
				
				if (ballsRemaining <= 0) {
					
					canvas.drawText(TEXT_END_GAME, (halfWidthHeadBall-(widthTextEndGame/2))+1, halfHeightHeadBall-1, ptB4);
					canvas.drawText(TEXT_END_GAME, halfWidthHeadBall-(widthTextEndGame/2), halfHeightHeadBall, pt4);
				}
			}
			if (newBestRecord) {
				
				canvas.drawText(TEXT_NEW_RECORD, (halfWidthHeadBall-(widthTextNewRecord/2))+1, halfHeightHeadBall+(heighTextNewRecord*2)-1, ptB5);
				canvas.drawText(TEXT_NEW_RECORD, halfWidthHeadBall-(widthTextNewRecord/2), halfHeightHeadBall+(heighTextNewRecord*2), pt5);
			}   
		}
		else if (onPause) {
			// While paused the play button sits in the screen centre, where handleActionDown looks
			// for it. While running, the pause button sits two to three button widths right of
			// centre at the bottom.
			canvas.drawBitmap(Multimedia.play, halfWidthHeadBall-(Multimedia.play.getWidth()/2), 
					SurfaceActivity.SCREEN_HEIGHT/2-(Multimedia.play.getHeight()/2), null);
		} 
		else {
			
			canvas.drawBitmap(Multimedia.pause, halfWidthHeadBall+(Multimedia.pause.getWidth()*2),
					SurfaceActivity.SCREEN_HEIGHT-Multimedia.pause.getWidth()-5, null);
		}
		
		// Draw text number record and gravity
		canvas.drawText("Record " + bestRecord, xTextRow+OFFSET_TEXT, yTextFirstRow-OFFSET_TEXT, ptB3);
		canvas.drawText("Record " + bestRecord, xTextRow, yTextFirstRow, pt3);
		
		// Level text is right-aligned: on a 1080 px screen, a 100 px wide text with xTextRow 10
		// starts at 970.
		pt3.getTextBounds("Level " + currentLevel, 0, ("Level " + currentLevel).length(), bounds);
				
		canvas.drawText("Level " + currentLevel, (SurfaceActivity.SCREEN_WIDTH-(bounds.width())-xTextRow)+OFFSET_TEXT,
				yTextFirstRow-OFFSET_TEXT, ptB3);
		canvas.drawText("Level " + currentLevel, SurfaceActivity.SCREEN_WIDTH-(bounds.width())-xTextRow,
				yTextFirstRow, pt3);
		
		// Draw miniBall to numbers player present
		int x = SurfaceActivity.SCREEN_WIDTH-miniBall.getWidth()-(miniBall.getHeight()/2);
		// Mini balloons are laid out right to left from x, one per remaining ball, up to three.
		int y = yTextSecondRow-(miniBall.getHeight());
		if (ballsRemaining > 0)
			canvas.drawBitmap(miniBall, x, y, null);
		if (ballsRemaining > 1)
			canvas.drawBitmap(miniBall, x-miniBall.getWidth(), y, null); 
		if (ballsRemaining > 2)
			canvas.drawBitmap(miniBall, x-miniBall.getWidth()*2, y, null);
		// Draw second row with player info, score and points
		if (mainGamePanel.MODALITY == MainGamePanel.MODALITYARCADE) {
		
			// timeRemaining keeps falling during the two-second level pause, so a negative value
			// is shown as 0.
			if (timeRemaining < 0) {
				
				downtimeToRestartPlayer=0;
				timeRemaining = 0;
			}
			// Arcade countdown, right-aligned just below the mini balloons.
			if (!endGame) {
			
				pt1.getTextBounds(""+timeRemaining, 0, (""+timeRemaining).length(), bounds);
				canvas.drawText(""+timeRemaining, (SurfaceActivity.SCREEN_WIDTH-(bounds.width())-xTextRow)+OFFSET_TEXT,
						yTextSecondRow-OFFSET_TEXT+(float)(miniBall.getHeight()*1.3), ptB1);
				canvas.drawText(""+timeRemaining, SurfaceActivity.SCREEN_WIDTH-(bounds.width())-xTextRow,
						yTextSecondRow+(float)(miniBall.getHeight()*1.3), pt1);
			}   
		}
		
		// Score draw, standard draw mode for all app
		canvas.drawText("Score " + currentScore + "  " + lastPoint, xTextRow+OFFSET_TEXT,
				yTextSecondRow-OFFSET_TEXT, ptB1);
		// lastPoint appends the points of the last scored jump after the score.
		canvas.drawText("Score " + currentScore + "  " + lastPoint, xTextRow,
				yTextSecondRow, pt1);
		
		// The next level's banner appears only in the second when the players are hidden before
		// the switch.
		if (!endGame && onLevelPause && !enableGameRepaint) {
			pt7.getTextBounds("Level " + (currentLevel+1), 0, ("Level " + (currentLevel+1)).length(), bounds);
			canvas.drawText("Level " + (currentLevel+1), (halfWidthHeadBall-(bounds.width()/2))+OFFSET_TEXT,
					(SurfaceActivity.SCREEN_HEIGHT/2)-OFFSET_TEXT, ptB2);
			canvas.drawText("Level " + (currentLevel+1), halfWidthHeadBall-(bounds.width()/2), 
					SurfaceActivity.SCREEN_HEIGHT/2, pt7);
		}
	}
	/**
	 * Draw line in left and right of surface, there are showing how many points are ready
	 * @param canvas
	 */
	private void drawLineBonus(Canvas canvas) {
		
		// Four vertical guides per side. The left ones sit at widthDividedByTen plus 1, 1.5 +
		// typeScreen, 2 + typeScreen and 2.5 + typeScreen face widths, and the right ones mirror
		// them from the right edge. With a 108 px margin, 100 px faces, typeScreen 0 and a 1080 px
		// screen they land at 208, 258, 308, 358 and 872, 822, 772, 722.
		canvas.drawLine(widthDividedByTen+Multimedia.face4r.getWidth(),
				10, widthDividedByTen+Multimedia.face4r.getWidth(),
				SurfaceActivity.SCREEN_HEIGHT-10, ptB1);
		
		canvas.drawLine((int)(widthDividedByTen+(Multimedia.face4r.getWidth()*2.5)+(Multimedia.face4r.getWidth()*typeScreen)),
				10, (int)(widthDividedByTen+(Multimedia.face4r.getWidth()*2.5)+(Multimedia.face4r.getWidth()*typeScreen)),
				SurfaceActivity.SCREEN_HEIGHT-10, ptB1);
		
		canvas.drawLine((int)(widthDividedByTen+(Multimedia.face4r.getWidth()*2)+(Multimedia.face4r.getWidth()*typeScreen)),
				10, (int)(widthDividedByTen+(Multimedia.face4r.getWidth()*2)+(Multimedia.face4r.getWidth()*typeScreen)),
				SurfaceActivity.SCREEN_HEIGHT-10, ptB1);
		
		canvas.drawLine((int)(widthDividedByTen+(Multimedia.face4r.getWidth()*1.5)+(Multimedia.face4r.getWidth()*typeScreen)), 
				10, (int)(widthDividedByTen+(Multimedia.face4r.getWidth()*1.5)+(Multimedia.face4r.getWidth()*typeScreen)), 
				SurfaceActivity.SCREEN_HEIGHT-10, ptB1);
				
	
		canvas.drawLine(SurfaceActivity.SCREEN_WIDTH-widthDividedByTen-Multimedia.face4r.getWidth(),
				10, SurfaceActivity.SCREEN_WIDTH-widthDividedByTen-Multimedia.face4r.getWidth(),
				SurfaceActivity.SCREEN_HEIGHT-10, ptB1);
		
		canvas.drawLine((int)(SurfaceActivity.SCREEN_WIDTH-widthDividedByTen-(Multimedia.face4r.getWidth()*2.5)-(Multimedia.face4r.getWidth()*typeScreen)), 
				10, (int)(SurfaceActivity.SCREEN_WIDTH-widthDividedByTen-(Multimedia.face4r.getWidth()*2.5)-(Multimedia.face4r.getWidth()*typeScreen)),
				SurfaceActivity.SCREEN_HEIGHT-10, ptB1);
		
		canvas.drawLine((int)(SurfaceActivity.SCREEN_WIDTH-widthDividedByTen-(Multimedia.face4r.getWidth()*2)-(Multimedia.face4r.getWidth()*typeScreen)),
				10, (int)(SurfaceActivity.SCREEN_WIDTH-widthDividedByTen-(Multimedia.face4r.getWidth()*2)-(Multimedia.face4r.getWidth()*typeScreen)),
				SurfaceActivity.SCREEN_HEIGHT-10, ptB1);
		
		canvas.drawLine((int)(SurfaceActivity.SCREEN_WIDTH-widthDividedByTen-(Multimedia.face4r.getWidth()*1.5)-(Multimedia.face4r.getWidth()*typeScreen)),
				10, (int)(SurfaceActivity.SCREEN_WIDTH-widthDividedByTen-(Multimedia.face4r.getWidth()*1.5)-(Multimedia.face4r.getWidth()*typeScreen)),
				SurfaceActivity.SCREEN_HEIGHT-10, ptB1);
		
		
		// Labels sit 5 px right of their guide and 20 px above the screen middle. In the same
		// example the left labels "1", "5", "10" are at 213, 263, 313 and the right ones at 827,
		// 777, 727.
		canvas.drawText("1", (int)(widthDividedByTen+Multimedia.face4r.getWidth()+(Multimedia.face4r.getWidth()*typeScreen))+5, (SurfaceActivity.SCREEN_HEIGHT/2)-20, pt1);
		canvas.drawText("5", (int)(widthDividedByTen+(Multimedia.face4r.getWidth()*1.5)+(Multimedia.face4r.getWidth()*typeScreen))+5, (SurfaceActivity.SCREEN_HEIGHT/2)-20, pt1);
		canvas.drawText("10", (int)(widthDividedByTen+(Multimedia.face4r.getWidth()*2)+(Multimedia.face4r.getWidth()*typeScreen))+5, (SurfaceActivity.SCREEN_HEIGHT/2)-20, pt1);
		
		canvas.drawText("1", (int)(SurfaceActivity.SCREEN_WIDTH-widthDividedByTen-(Multimedia.face4r.getWidth()*1.5)-(Multimedia.face4r.getWidth()*typeScreen))+5, (SurfaceActivity.SCREEN_HEIGHT/2)-20, pt1);
		canvas.drawText("5", (int)(SurfaceActivity.SCREEN_WIDTH-widthDividedByTen-(Multimedia.face4r.getWidth()*2)-(Multimedia.face4r.getWidth()*typeScreen))+5, (SurfaceActivity.SCREEN_HEIGHT/2)-20, pt1);
		canvas.drawText("10", (int)(SurfaceActivity.SCREEN_WIDTH-widthDividedByTen-(Multimedia.face4r.getWidth()*2.5)-(Multimedia.face4r.getWidth()*typeScreen))+5, (SurfaceActivity.SCREEN_HEIGHT/2)-20, pt1);
		
		// Help text centred horizontally at a fifth of the screen height.
		canvas.drawText(TEXT_CLICK_MESSAGE, (halfWidthHeadBall-halfWidthClickMessage)+1, SurfaceActivity.SCREEN_HEIGHT/5-1, ptB3);
		canvas.drawText(TEXT_CLICK_MESSAGE, halfWidthHeadBall-halfWidthClickMessage, SurfaceActivity.SCREEN_HEIGHT/5, pt3);
		
	}
	
	/**
	 * Draw Player, depends of direction go right or left
	 * @param canvas
	 * @param xPos
	 * @param xDev
	 * @param i
	 * @param playerL
	 * @param playerR
	 */
	private void drawLeftAndRightPlayers(Canvas canvas, float xPos, float xDev, int i, Bitmap playerL, Bitmap playerR){
		
		// Picks one drawing path per frame. A touched jump is scored first, and in that frame
		// neither player of the row is drawn. The right player jumps for angry value 1, a right
		// answer, or a right-moving ball past W - margin - 2.2 face widths (752 with a 1080 px
		// screen, 108 margin, 100 px face). The left player jumps for angry 2, a left answer, or a
		// left-moving ball below margin + 1.5 face widths (258).
		if (ballsMatrix[i][COL_JUMP_NOW] == 1 && ballsMatrix[i][COL_GOSTART] == 1) {
			manageScoreAndBalls(xPos, i, playerL, xDev);
		}
		else if (ballsMatrix[i][COL_ANGRY_PLAYER] == 1 || ballsMatrix[i][COL_START_USER_JUMP] == 2 ||
				(ballsMatrix[i][COL_CURRENT_DIRECTION]==0 && ballsMatrix[i][COL_GOSTART]==1 && 
						xPos > (SurfaceActivity.SCREEN_WIDTH - widthDividedByTen)- (playerL.getWidth() * 2) - (playerL.getWidth()/5)))  { // User make jump Right to left 
			manageRightJumpPlayers(canvas, xDev, i, playerL, playerR);
		}
		else if (ballsMatrix[i][COL_ANGRY_PLAYER] == 2 || ballsMatrix[i][COL_START_USER_JUMP] == 1  || 
				(ballsMatrix[i][COL_CURRENT_DIRECTION]==1 && ballsMatrix[i][COL_GOSTART] == 1 &&
				xPos < widthDividedByTen + (playerL.getWidth()*1.5) )) { // User make jump Left to right
			manageLeftJumpPlayers(canvas, xDev, i, playerL, playerR);
		}
		else {
			manageDefaultStatePlayers(canvas, xDev, i, playerL, playerR);			
		}
	}
	
	/**
	 * Sound and score management draw
	 * @param xPos
	 * @param i
	 * @param playerL
	 * @param xDev
	 */
	private void manageScoreAndBalls(float xPos, int i, Bitmap playerL, float xDev) {
		
		// The zones on one side share the same near limit, so the else-if order gives the nearest
		// band 1 point, the next 5 and the farthest 10. With margin 108, face 100, xDev 0 and
		// typeScreen 0, a left answer scores +1 for x in (208, 278), +5 in [278, 328) and +10 in
		// [328, 378).
		if (ballsMatrix[i][COL_START_USER_JUMP]==1 && xPos > widthDividedByTen + xDev + playerL.getWidth() && // Get 1 points
				xPos < widthDividedByTen + (playerL.getWidth() * 1.7) + xDev + (playerL.getWidth() * typeScreen)) { // Is catchet the ball in point zone
			
			currentScore++;
			lastPoint= "+ 1";
			// Multimedia.vibe buzzes for 50 ms on each scored jump.
			if (MainMenuActivity.VIBRATION_ON)
				Multimedia.vibe.vibrate(50);
			if (MainMenuActivity.SOUND_ON)
				manageLeftSound(i);
		}
		else if (ballsMatrix[i][COL_START_USER_JUMP]==1 && xPos > widthDividedByTen + xDev + playerL.getWidth() && // Get 5 points
					xPos < widthDividedByTen + (playerL.getWidth() * 2.2) + xDev + (playerL.getWidth() * typeScreen)) { // Is catchet the ball in point zone
		
			currentScore += 5;
			lastPoint= "+ 5";
			if (MainMenuActivity.VIBRATION_ON)
				Multimedia.vibe.vibrate(50);
			if (MainMenuActivity.SOUND_ON)
				manageLeftSound(i);
		}
		else if (ballsMatrix[i][COL_START_USER_JUMP]==1 && xPos > widthDividedByTen + xDev + playerL.getWidth() && // Get 10 points
					xPos < widthDividedByTen + (playerL.getWidth() * 2.7) + xDev + (playerL.getWidth() * typeScreen)) { // Is catchet the ball in point zone
		
			currentScore += 10;
			lastPoint= "+ 10";
			if (MainMenuActivity.VIBRATION_ON)
				Multimedia.vibe.vibrate(50);
			if (MainMenuActivity.SOUND_ON)
				manageLeftSound(i);
		}
		// RIGHT SIDE SURFACE 1 POINT
		else if (ballsMatrix[i][COL_START_USER_JUMP]==2 && xPos > (SurfaceActivity.SCREEN_WIDTH) - widthDividedByTen - (playerL.getWidth() * 1.7) + xDev - (playerL.getWidth() * typeScreen) && // Get 1 points
				xPos < (SurfaceActivity.SCREEN_WIDTH) - widthDividedByTen + xDev - playerL.getWidth()) { // Is catchet the ball in point zone
				
			// Right answers mirror the left zones from the right edge: on a 1080 px screen in the
			// same example +1 for x in (802, 872), +5 in (752, 802] and +10 in (702, 752].
			currentScore++;
			lastPoint= "+ 1";	
			if (MainMenuActivity.VIBRATION_ON)
				Multimedia.vibe.vibrate(50);
			if (MainMenuActivity.SOUND_ON)
				manageRightSound(i);

		}
		// RIGHT SIDE SURFACE 5 POINTS
		else if (ballsMatrix[i][COL_START_USER_JUMP]==2 && xPos > (SurfaceActivity.SCREEN_WIDTH) - widthDividedByTen - (playerL.getWidth() * 2.2) + xDev - (playerL.getWidth() * typeScreen) && // Get 5 points
					xPos < (SurfaceActivity.SCREEN_WIDTH) - widthDividedByTen + xDev - playerL.getWidth()) { // Is catchet the ball in point zone
				
			currentScore += 5;
			lastPoint= "+ 5";	
			if (MainMenuActivity.VIBRATION_ON)
				Multimedia.vibe.vibrate(50);
			if (MainMenuActivity.SOUND_ON)
				manageRightSound(i);
		}
		// RIGHT SIDE SURFACE 10 POINTS
		else if (ballsMatrix[i][COL_START_USER_JUMP]==2 && xPos > (SurfaceActivity.SCREEN_WIDTH) - widthDividedByTen - (playerL.getWidth() * 2.7) + xDev - (playerL.getWidth() * typeScreen) && // Get 10 points
						xPos < (SurfaceActivity.SCREEN_WIDTH) - widthDividedByTen + xDev - playerL.getWidth()) { // Is catchet the ball in point zone
					
			currentScore += 10;
			lastPoint= "+ 10";	
			if (MainMenuActivity.VIBRATION_ON)
				Multimedia.vibe.vibrate(50);
			if (MainMenuActivity.SOUND_ON)
				manageRightSound(i);
		}
		else { // ERROR
			// No zone matched, or no side was answered: the jump counts as a miss and costs a ball
			// through resetPosition.
			resetPosition(i);
		}
		// Cleared so the same touch is scored once.
		ballsMatrix[i][COL_START_USER_JUMP]=0;
		ballsMatrix[i][COL_JUMP_NOW]=0;
	}

	/**
	 * Plays a sample picked by row index from Multimedia.soundPool at full volume on both
	 * channels, priority 1, no loop and normal rate; rows 4 and up share the last branch.
	 */
	private void manageRightSound(int i) {
		
		if (i==0)
			Multimedia.soundPool.play(8, 1, 1, 1, 0, 1);
		else if (i==1)
			Multimedia.soundPool.play(11, 1, 1, 1, 0, 1);
		else if (i==2)
			Multimedia.soundPool.play(13, 1, 1, 1, 0, 1);
		else if (i==3)
			Multimedia.soundPool.play(9, 1, 1, 1, 0, 1);
		else 
			Multimedia.soundPool.play(10, 1, 1, 1, 0, 1);
	}
	
	/**
	 * Same as manageRightSound, with the sample ids used for a left answer.
	 */
	private void manageLeftSound(int i) {
		
		if (i==0)
			Multimedia.soundPool.play(5, 1, 1, 1, 0, 1);
		else if (i==1)
			Multimedia.soundPool.play(6, 1, 1, 1, 0, 1);
		else if (i==2)
			Multimedia.soundPool.play(12, 1, 1, 1, 0, 1);
		else if (i==3)
			Multimedia.soundPool.play(7, 1, 1, 1, 0, 1);
		else 
			Multimedia.soundPool.play(14, 1, 1, 1, 0, 1);
	}
	
	/**
	 * Both players stand on the row baseline (i + 1) * SCREEN_HEIGHT / numberPlayersPlusTwo plus
	 * yDev. A pending request adds the marker beside the player who must jump: 0.3 margin from the
	 * left edge, or 0.5 margin plus a face width in from the right. It is raised by three quarters
	 * of the marker height, with integer division.
	 */
	private void manageDefaultStatePlayers(Canvas canvas, float xDev, int i, Bitmap playerL, Bitmap playerR) {
		
		if  (isPlayerSpomped && ballsMatrix[i][COL_SPOMP_JUMP]==1) {
			canvas.drawBitmap(playerL, widthDividedByTen + xDev,
					(((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*(i)) +
							SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) +
							yDev, null);
			canvas.drawBitmap(Multimedia.onl, (float)(widthDividedByTen * 0.30) + xDev,
					(((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*(i)) +
							SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) +
							yDev - (Multimedia.onl.getHeight()/4*3), null);
		} else {
			canvas.drawBitmap(playerL, widthDividedByTen + xDev,
					(((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*(i)) +
							SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) +
							yDev, null);
		}
			
		if (isPlayerSpomped && ballsMatrix[i][COL_SPOMP_JUMP]==2) {
			canvas.drawBitmap(playerR, (SurfaceActivity.SCREEN_WIDTH) - widthDividedByTen - playerR.getWidth() + xDev,
					(((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*(i)) +
							SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) +
							yDev, null);
			canvas.drawBitmap(Multimedia.onr, (float)(SurfaceActivity.SCREEN_WIDTH - (widthDividedByTen * 0.50) - playerR.getWidth()) + xDev,
					(((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*(i)) +
							SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) +
							yDev - (Multimedia.onl.getHeight()/4*3), null);
		} else {
			canvas.drawBitmap(playerR, (SurfaceActivity.SCREEN_WIDTH) - widthDividedByTen - playerR.getWidth() + xDev,
					(((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*(i)) +
							SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) +
							yDev, null);
		}
		
		// Zeroed so the next jump arc starts from the ground.
		ballsMatrix[i][COL_JUMP_PIXEL] = 0;
	}
	
	/**
	 * The left player follows its jump arc, unless it is not angry and waits for a tap with a left
	 * request, in which case it stands with the marker. The right player stands, with a marker
	 * when it holds the request.
	 */
	private void manageLeftJumpPlayers(Canvas canvas, float xDev, int i, Bitmap playerL, Bitmap playerR) {
		
		if (ballsMatrix[i][COL_ANGRY_PLAYER] == 0 && isPlayerSpomped && ballsMatrix[i][COL_SPOMP_JUMP]==1) {
			canvas.drawBitmap(playerL, widthDividedByTen + xDev,
					(((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*(i)) +
							SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) +
							yDev, null);
			canvas.drawBitmap(Multimedia.onl, (float)(widthDividedByTen * 0.30) + xDev,
					(((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*(i)) +
							SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) +
							yDev - (Multimedia.onl.getHeight()/4*3), null); 
		} else {
			// getPositionPlayerJump advances the jump time as a side effect, so it is called once
			// per row per frame.
			canvas.drawBitmap(playerL, widthDividedByTen + xDev, getPositionPlayerJump(i) + yDev, null);
		}
		
		if (isPlayerSpomped && ballsMatrix[i][COL_SPOMP_JUMP]==2) { 
			canvas.drawBitmap(playerR, (SurfaceActivity.SCREEN_WIDTH) - widthDividedByTen - playerR.getWidth() + xDev,
					(((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*(i)) +
							SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) +
							yDev, null);
			canvas.drawBitmap(Multimedia.onr, (float)(SurfaceActivity.SCREEN_WIDTH - (widthDividedByTen * 0.50) - playerR.getWidth()) + xDev,
					(((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*(i)) +
							SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) +
							yDev - (Multimedia.onl.getHeight()/4*3), null);
			
		} else {
			canvas.drawBitmap(playerR, (SurfaceActivity.SCREEN_WIDTH) - widthDividedByTen - playerR.getWidth() + xDev,
					(((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*(i)) +
							SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) +
							yDev, null);
		}
	}

	/**
	 * Mirrors manageLeftJumpPlayers: the right player jumps unless it is not angry and is waiting
	 * with a right request.
	 */
	private void manageRightJumpPlayers(Canvas canvas, float xDev, int i, Bitmap playerL, Bitmap playerR) {
		
		if (isPlayerSpomped && ballsMatrix[i][COL_SPOMP_JUMP]==1) {
			canvas.drawBitmap(playerL, widthDividedByTen + xDev,
					(((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*(i)) +
							SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) +
							yDev, null);
			canvas.drawBitmap(Multimedia.onl, (float)(widthDividedByTen * 0.30) + xDev,
					(((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*(i)) +
							SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) + 
							yDev - (Multimedia.onl.getHeight()/4*3), null);
			
		} else {
			canvas.drawBitmap(playerL, widthDividedByTen + xDev,
					(((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*(i)) +
							SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) +
							yDev, null);
			
		}
		if (ballsMatrix[i][COL_ANGRY_PLAYER] == 0 && isPlayerSpomped && ballsMatrix[i][COL_SPOMP_JUMP]==2) {
			canvas.drawBitmap(playerR, (SurfaceActivity.SCREEN_WIDTH) - widthDividedByTen - playerR.getWidth() + xDev,
					(((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*(i)) +
							SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) +
							yDev, null);
			canvas.drawBitmap(Multimedia.onr, (float)((SurfaceActivity.SCREEN_WIDTH) - (widthDividedByTen * 0.50) - playerR.getWidth()) + xDev,
					(((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*(i)) +
							SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) +
							yDev  - (Multimedia.onl.getHeight()/4*3), null);
			
		} else {
			canvas.drawBitmap(playerR, (SurfaceActivity.SCREEN_WIDTH ) - widthDividedByTen - playerR.getWidth() + xDev,
					getPositionPlayerJump(i) + yDev, null);
		}
	}
	
	/**
	 * Moves and draws the ball of a player, changing its direction near the players
	 * @return the horizontal position of the ball
	 */
	private float manageBalls(Canvas canvas, int i, float xDev) {
		// Is possible set xPos and yPos before xPos_Default in this method careful in refactory
		float xPos_Default = getXPos(i);
		// Position is read before the time step below, so the ball is drawn, and x returned for
		// scoring, one step behind the update.
		float yPos = getYPos(i);
	
		// A ball moving right past the screen width, or moving left below 0 with no earlier error,
		// was not caught and costs a ball.
		if ((ballsMatrix[i][COL_ERROR_USER_JUMP]==0 && xPos_Default < 0 && ballsMatrix[i][COL_CURRENT_DIRECTION] == 1) || // Going from left to right direction
				((ballsMatrix[i][COL_CURRENT_DIRECTION] == 0) && xPos_Default > SurfaceActivity.SCREEN_WIDTH) ) { // Going from right to left direction
			
			resetPosition(i);
		}
		// Change direction
		else if ( (ballsMatrix[i][COL_SPOMP_JUMP]!=2 && ballsMatrix[i][COL_ANGRY_PLAYER] == 0) &&
				( ballsMatrix[i][COL_CURRENT_DIRECTION]==0 &&
				xPos_Default < (SurfaceActivity.SCREEN_WIDTH - widthDividedByTen) &&
				xPos_Default > (SurfaceActivity.SCREEN_WIDTH - widthDividedByTen)- Multimedia.face1l.getWidth()-(Multimedia.face1l.getWidth()/5) )) { //  DID LIMIT for user to savePosition
		
			// Automatic turn at the right player: a right-moving ball between W - margin - 1.2
			// faces and W - margin reverses, unless the row holds a right request or is angry.
			// That range is 852 to 972 on a 1080 px screen with a 108 margin and a 100 px face.
			ballsMatrix[i][COL_CURRENT_DIRECTION]=1;
		}
		// Change direction
		else if ( ((ballsMatrix[i][COL_SPOMP_JUMP]!=1 && ballsMatrix[i][COL_CURRENT_DIRECTION]==1)	&&
				(ballsMatrix[i][COL_ANGRY_PLAYER] == 0 && 
				xPos_Default < (widthDividedByTen + (Multimedia.face1l.getWidth()/3)*2) && xPos_Default > widthDividedByTen)) ) { // DID LIMIT for user to savePosition
			
			// Automatic turn at the left player, between margin and margin + two thirds of a face
			// (108 to 174 in the same example), unless the row is angry or holds a left request.
			// With the request pending, the ball keeps going left until a tap clears it.
			ballsMatrix[i][COL_CURRENT_DIRECTION]=0;
		}
		
		// Direction is settled first, so a turn takes effect in this frame's step.
		if  (ballsMatrix[i][COL_CURRENT_DIRECTION]==0) {
			ballsMatrix[i][COL_DELTA_T] = ballsMatrix[i][COL_DELTA_T] + velocityBall;
		}
		else {
			ballsMatrix[i][COL_DELTA_T] = ballsMatrix[i][COL_DELTA_T] - velocityBall;
		}
		
		// Blue balloons mark the rows that drawPlayersAndBalls shifts right by xDeviation.
		if (numberPlayers == 3) { // Is very particular, in this case 2, 0 and player, length up
			if (i == 1)
				canvas.drawBitmap(Multimedia.blueballoon, xPos_Default + xDev, yDev + yPos, null);
			else 
				canvas.drawBitmap(Multimedia.balloon, xPos_Default + xDev, yDev + yPos, null); 
		}
		 else if (numberPlayers == 4 || numberPlayers == 5){
			if (i == 1 || i == 3)
				canvas.drawBitmap(Multimedia.blueballoon, xPos_Default + xDev, yDev + yPos, null); // Blue ball
			else 
				canvas.drawBitmap(Multimedia.balloon, xPos_Default + xDev, yDev + yPos, null);
		} else{
			canvas.drawBitmap(Multimedia.balloon, xPos_Default + xDev, yDev + yPos, null);
		}
		
		return xPos_Default;
	}
	
	private float getXPos(int i) {
		
		// x grows linearly with time. With v0 1860 and jumpDownVelocity about 326.2 that is about
		// 4.94 px per unit, so velocityBall 2 moves the ball about 9.9 px per frame, starting from
		// 108 at time 0.
		return widthDividedByTen + ((float)(v0*angleCos*ballsMatrix[i][COL_DELTA_T])/jumpDownVelocity);
	}

	private float getYPos(int i) {
		
		// Height above the baseline is (v0 sin30 t - 9.8 t² / 2) / jumpDownVelocity, minus the
		// balloon height so its bottom touches the baseline at time 0. With v0 1860 and divisor
		// 326.2 the arc peaks near t 95 about 135 px up. It returns to the baseline near t 190,
		// where x is about 1045.
		return ((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*(i) +
				SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) -
				(float)(v0*angleSin*ballsMatrix[i][COL_DELTA_T] - ((9.8*ballsMatrix[i][COL_DELTA_T]*ballsMatrix[i][COL_DELTA_T])/2))/jumpDownVelocity-
				(Multimedia.balloon.getHeight());	
	}
	/**
	 * Manages player when there are errors
	 * @param i
	 */
	private void resetPosition(int i) {
		
		// A random 1 or 2 picks which side plays the angry jump in drawLeftAndRightPlayers.
		ballsMatrix[i][COL_ANGRY_PLAYER] = rand.nextInt(2)+1;
		if (MainMenuActivity.SOUND_ON)
			Multimedia.soundPool.play(4, 1, 1, 1, 0, 1);
		// Each miss costs a ball; the timer ends the game when this reaches 0.
		ballsRemaining--;
		// Three game seconds before resetError makes the row idle and new requests can be made.
		downtimeToRestartPlayer = 3;
		
		// With -1 the ball keeps drifting on its arc but skips the turning and exit tests in
		// manageBalls.
		ballsMatrix[i][COL_GOSTART] =-1; // Reset action GO Start to player  
		ballsMatrix[i][COL_ERROR_USER_JUMP]=1;
		ballsMatrix[i][COL_SPOMP_JUMP] = 0;
		ballsMatrix[i][COL_START_USER_JUMP] = 0;
		ballsMatrix[i][COL_JUMP_NOW] = 0;
		
		// Frees the single request slot so spompPlayersSet can pick another row once the downtime
		// ends.
		isPlayerSpomped=false;
		lastPoint = "";
	}

	/**
	 * Vertical position of a jumping player
	 */
	private float getPositionPlayerJump(int i) {	
		// Jump height is (velJumpPlayer t - 9.8 t² / 2) / jumpDownVelocity. With 700, a divisor of
		// 326.2 and steps of 7 it peaks near t 71 at about 77 px. It first turns negative at t
		// 147, on the 22nd call.
		float y =  (float)((((velJumpPlayer*Math.sin(Math.PI / 2)*ballsMatrix[i][COL_JUMP_PIXEL] - 
				(9.8*(Math.pow(ballsMatrix[i][COL_JUMP_PIXEL],2))/2)))/jumpDownVelocity));
			
				// Below the baseline the jump ends and its time returns to 0; outside the angry
				// state, ending a jump also takes one ball.
				if (y < 0) {
				
					if (ballsMatrix[i][COL_ANGRY_PLAYER] == 0) {
						ballsRemaining--; // Remove ball
					}
					ballsMatrix[i][COL_JUMP_PIXEL] = 0;
				}
				else {
				
					ballsMatrix[i][COL_JUMP_PIXEL] = ballsMatrix[i][COL_JUMP_PIXEL] + velocityJumpPlayer;
				}
				
		// The result is the row baseline minus the height; callers add yDev.
		return ((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*(i) +
				SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) - (y);
	}
	
	/**
	 * Replaces only the START_LEVEL entry with the current score and writes every line back.
	 */
	private void saveRecordByLevel() {
		
		FileManager util = new FileManager();
		String filename = FILENAME + "_ByLevel_" + MainGamePanel.DIFFICULTY + ".txt";
		recordByLevel[mainGamePanel.START_LEVEL-1] = String.valueOf(currentScore);
		util.writeLinesToFile(filename, recordByLevel, false);
	}
	
	private void testEndLevel() {
	
		if (endGame) { // Level end, and save max record
			
			try {
			
				// The timer already raises bestRecord to the score at game over, so this writes
				// only when the score is still above the record at this point.
				if (currentScore > bestRecord) {
				
					newBestRecord=true;
					bestRecord=currentScore;
					saveFileRecord(currentScore);
					// For visualize new value of record
					loadRecordFromFile();
				}
			} catch (Exception e) { 
				
			}
		} 
		else if (!endGame && !onPause) {
			
			// Time up starts the level pause. With enlapsedTime 30, stopAfter becomes 32: repaint
			// stops at 31 and the switch comes at 32. Testing onLevelPause keeps stopAfter from
			// moving on later frames.
			if (timeRemaining <= 0 && onLevelPause == false) {
				
				enableDownTime = false;
				stopAfter = enlapsedTime+2; // 2 secs for next level
				onLevelPause = true;
				if (offLevelPause==false)
					if (MainMenuActivity.SOUND_ON)
						Multimedia.soundPool.play(3, 1, 1, 1, 0, 1);
			}
			// The timer sets offLevelPause; setNextLevel clears it, so the switch runs once.
			if (offLevelPause) {
			
				timeRemaining = TIME_FOR_LEVEL;
				setNextLevel();
				// 	Init variable
				setPlayersOnSurface();
			}
		}
	}
	
	/**
	 * Set next level only when not is finish
	 */
	private void setNextLevel() {
		
		// Clearing these ends the pause before the next level begins.
		offLevelPause = false;
		onLevelPause = false;
		stopAfter = -1;
		lastPoint = "";
				
		if (!endGame) {
			
			// Levels 2 to 5 add a player, and later levels only speed the balls: +0.1 at 6 and 7,
			// +0.2 at 8 and 10, +0.3 at 12 and 15, and +0.1 at any other level. MEDIUM's 2.0
			// becomes 2.1, 2.2 and 2.4 at levels 6, 7 and 8.
			switch (++currentLevel) {
			case 2:
				numberPlayers=2;
				break;
			case 3:
				numberPlayers=3;
				break;
			case 4:
				numberPlayers=4;
				break;
			case 5:
				numberPlayers=5;
				break;
			case 6:
				velocityBall = (float) (velocityBall + 0.1); // Speed ball
				break;
			case 7:
				velocityBall = (float) (velocityBall + 0.1); // Speed ball
				break;
			case 8:
				velocityBall = (float) (velocityBall + 0.2); // Speed ball
				break;
			case 10:
				velocityBall = (float) (velocityBall + 0.2); // Speed ball
				break;
			case 12:
				velocityBall = (float) (velocityBall + 0.3); // Speed ball
				break;
			case 15:
				velocityBall = (float) (velocityBall + 0.3); // Speed ball
				break;
			default:
				
				velocityBall = (float) (velocityBall + 0.1); // Speed ball
				break;
			}
			// Bands and row shift follow the new count: a 120 px face with 3 players gives yDev
			// 45.
			numberPlayersPlusTwo = numberPlayers+2;
			yDev = (numberPlayers * Multimedia.face1l.getHeight())/8;
		}
	}
	
	/**
	 * Starts the game loop timer
	 */
	public void startTimerLoopGame() {
		
		// From here on the task runs on the Timer's thread, with no start delay and a fixed rate
		// of timingTimer ms.
		timerloop.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
            	
            	// Ticks are counted during pause too.
            	totalEnlapsedTime++;
            	// The tick after a level switch shows the field again and drops the level pause.
            	if (waitForRepaint) { 
            					
            		enableGameRepaint=true; // Enable because is new surface
            		waitForRepaint=false;
            		onLevelPause = false;
            	}
				// At stopAfter the drawing side is told to switch level; one second earlier the
				// next test hides the players so the banner shows.
				if (onLevelPause && stopAfter==enlapsedTime) {
					
					offLevelPause=true;
					waitForRepaint=true;
					stopAfter=-1;
				}
				// Disable repaint 1 sec before go to news of game
				if (onLevelPause && stopAfter-1==enlapsedTime)
					enableGameRepaint = false;     
				
				if (!onPause && !endGame) {

					// A game second falls on every tick where totalEnlapsedTime is a multiple of
					// 10. Because ticks also count during pause, the first second after play can
					// come early.
					if ((totalEnlapsedTime % quote) == 0) {

						enlapsedTime++;
						timeRemaining--;
						if (downtimeTextBonus > 0)
							downtimeTextBonus--;
						
						// The miss downtime counts in game seconds; reaching 0 revives the missed
						// rows.
						if (downtimeToRestartPlayer > 0) {
							
							downtimeToRestartPlayer--; 
							if (downtimeToRestartPlayer <= 0) {
							
								resetError();
							}
						}
					}
					// Game over: set the end flag, idle the missed rows, allow ads and keep a
					// higher score as the record.
					if (ballsRemaining <= 0) { // All players have eliminated from surface
						
						if (MainMenuActivity.SOUND_ON)
							Multimedia.soundPool.play(2, 1, 1, 1, 0, 1);
						
						downtimeTextBonus=0;
						downtimeToRestartPlayer=0;
						endGame=true;
						resetError();
						// Enable ADS after end game
						SurfaceActivity.showADS = true;
						
						if (currentScore > bestRecord) { // Is a new score
							
							newBestRecord = true;
							bestRecord=currentScore;
							// Level mode stores the score for the start level through FileManager;
							// arcade mode writes the difficulty file and reads it back.
							if (mainGamePanel.MODALITY == MainGamePanel.MODALITYLEVEL)
								saveRecordByLevel();
							else
								try {
							
									saveFileRecord(currentScore);
									loadRecordFromFile();
								} catch (FileNotFoundException e) { 
									
								}
						}
					} 
					else if (!onLevelPause && totalEnlapsedTime > 1) {
						
						// Outside a level pause and after the first tick, a launch is tried.
						// Requests come at any time in level mode, but in arcade mode only while
						// more than 3 seconds remain.
						startBallManager();
						if (mainGamePanel.MODALITY == MainGamePanel.MODALITYLEVEL || (mainGamePanel.MODALITY == MainGamePanel.MODALITYARCADE && timeRemaining > 3))
							spompPlayersSet();
					}
				}
			}
			/**
			 * Randomly starts the ball of a player that is not playing yet
			 */
			private void startBallManager() {
				
				// About one tick in two picks a random row; only an idle row is launched, so
				// picking a busy row wastes the tick.
				if  (rand.nextInt(TIME_JUMP_DOWN) == 1) {
					
					nextballGoDown = rand.nextInt(numberPlayers);
					if (ballsMatrix[nextballGoDown][COL_GOSTART] == 0)
						ballsMatrix[nextballGoDown][COL_GOSTART] = 1;
				}
			} 
			/**
			 * Randomly chooses a player with a ball that calls for a jump
			 */
			private void spompPlayersSet() {
				
				// Control for thread
				if (!isPlayerSpomped && ballsRemaining > 0 && downtimeToRestartPlayer <= 0) {
					
					// One request exists at a time, and none while no balls remain or the miss
					// downtime runs. Then one tick in TIME_SET_PLAYERSPOMPED picks a random row,
					// and a row without a flying ball gives no request that tick.
					if  (rand.nextInt(TIME_SET_PLAYERSPOMPED)==1) {
						
						playerSpomped = rand.nextInt(numberPlayers);
						// A right-moving ball gets request 1 for the left player, since it turns
						// at the right player first and then heads back left; a left-moving ball
						// gets 2.
						if (ballsMatrix[playerSpomped][COL_GOSTART] == 1){
							
							// + 1 Direction is reverses
							if (ballsMatrix[playerSpomped][COL_CURRENT_DIRECTION]==0)
								ballsMatrix[playerSpomped][COL_SPOMP_JUMP] = 1;
							else
								ballsMatrix[playerSpomped][COL_SPOMP_JUMP] = 2;
							// Blocks new requests until a touch answers this one or resetPosition
							// clears it.
							isPlayerSpomped=true;
						}
					}
				}
			}

			// Makes each errored row idle: launch state 0, jump time 0, direction flipped and
			// angry state cleared. The time parameter is kept, so a relaunched ball retraces its
			// arc from where it stopped, heading the other way.
			private void resetError() {
				
				// Reset errori tastiera e ball a direzione opposta
				for (int i=0; i<numberPlayers; i++) {
					if (ballsMatrix[i][COL_ERROR_USER_JUMP]!=0) { // ERROR ? 
						
						ballsMatrix[i][COL_ERROR_USER_JUMP]=0;
						ballsMatrix[i][COL_GOSTART]=0; // Reset action GO Start to player
						ballsMatrix[i][COL_JUMP_PIXEL]=0;
						if ( ballsMatrix[i][COL_CURRENT_DIRECTION]==0 )
							ballsMatrix[i][COL_CURRENT_DIRECTION]=1;
						else
							ballsMatrix[i][COL_CURRENT_DIRECTION]=0;
						
						ballsMatrix[i][COL_ANGRY_PLAYER]=0;
					}
				}
			}
        }, 0, timingTimer);
	}

	/**
	 * Handles a touch: the central area holds the buttons, the sides make the players jump
	 * @param eventX
	 * @param eventY
	 */
	public void handleActionDown(int eventX, int eventY) {
	
		// The middle half of the width holds the buttons (270 to 810 on a 1080 px screen); touches
		// outside it are jump answers.
		if (eventX > SurfaceActivity.SCREEN_WIDTH/4 && eventX < SurfaceActivity.SCREEN_WIDTH -(SurfaceActivity.SCREEN_WIDTH/4)) { // Area for buttons
			
			if (eventX >= halfWidthHeadBall-halfWidthPlay && eventX <= halfWidthHeadBall+halfWidthPlay) {
				
				if (eventX >= halfWidthHeadBall-(Multimedia.play.getWidth()/2) && eventX <= halfWidthHeadBall+(Multimedia.play.getWidth()/2)) {
				
					// Play button: centred on the screen, where drawInfoGame draws it; it only
					// unpauses.
					if (eventY >= SurfaceActivity.SCREEN_HEIGHT/2-(Multimedia.play.getHeight()/2) &&
							eventY <= SurfaceActivity.SCREEN_HEIGHT/2+(Multimedia.play.getHeight()/2)) { // Play button
						
						if (onPause) {
							if (MainMenuActivity.SOUND_ON)
								Multimedia.soundPool.play(1, 1, 1, 1, 0, 1);
							onPause = false;
						}
					} else if (eventX >= halfWidthHeadBall-(Multimedia.restart.getWidth()/2) && eventX <= halfWidthHeadBall+(Multimedia.restart.getWidth()/2)) {

						// Here Restart Game
						if (eventY >= SurfaceActivity.SCREEN_HEIGHT - Multimedia.restart.getWidth() - 5) {
							
							// One restart in 25 shows the rating prompt instead of an
							// interstitial.
							if (rand.nextInt(25) == 0) {
								mainGamePanel.surfaceActivity.testRate();
							} else {
								SurfaceActivity.displayInterstitial();
								SurfaceActivity.loadADSInterstitial();
							}
							System.gc();
							// The reset leaves the timer running; the new game waits paused for
							// the play button.
							startNewGame();
						}
					}
				}
			} else if (eventX >= halfWidthHeadBall+(Multimedia.pause.getWidth()*2) && eventX <= halfWidthHeadBall+(Multimedia.pause.getWidth()*3)) { // Pause button
				
				// Pause is taken only while running, in the bottom strip two to three pause-button
				// widths right of centre.
				if (eventY >= SurfaceActivity.SCREEN_HEIGHT-Multimedia.pause.getHeight()-5 && !onPause)
					onPause = true;
				
			} else if (eventX >= halfWidthHeadBall-(Multimedia.pause.getWidth()*3) && eventX <= halfWidthHeadBall-(Multimedia.pause.getWidth()*2) &&
					eventY >= SurfaceActivity.SCREEN_HEIGHT-Multimedia.pause.getWidth()-5) { // Sound button

				// Turning sound on releases the old MediaPlayer and makes a new one. Turning it off
				// stops and resets the current one.
				MainMenuActivity.SOUND_ON = !MainMenuActivity.SOUND_ON;
				if (MainMenuActivity.SOUND_ON) {
					
					if (getMultimediaGame() != null)
						getMultimediaGame().release();
					setMultimediaGame(MediaPlayer.create(mainGamePanel.getContext(), R.raw.retrosoundstadio));
					if (getMultimediaGame() != null)
						getMultimediaGame().start();
				} else {
					if (getMultimediaGame() != null) {
						getMultimediaGame().stop();
						getMultimediaGame().reset();
					}
				}
			}
		} else { // Area for jump players
			
			// The touch x is not passed on, so either edge zone answers a request on whichever
			// side it was made.
			managePlayersEvent(eventY);
		}
	}
	
	/**
	 * Manage Player for the event in surface for all players, depend of number of players 
	 * @param eventY
	 */
	private void managePlayersEvent(int eventY){
		
		// Each row answers in a vertical band from its baseline + yDev minus the marker height
		// down to the next row's baseline + yDev. With one player on a 1920 px screen, row 0 takes
		// y between 640 + yDev - marker and 1280 + yDev. Only rows with a pending request match,
		// and the first matching row wins.
		if ((numberPlayers >= 1 && ballsMatrix[0][COL_SPOMP_JUMP]!=0) && (eventY > ((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*0 +
				SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) + yDev - Multimedia.onl.getHeight() && 
				eventY < ((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*1 + SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) + yDev )) {
		
			// The request side becomes the answer, JUMP_NOW makes the next frame score it, and the
			// request slot is freed.
			ballsMatrix[0][COL_START_USER_JUMP] = ballsMatrix[0][COL_SPOMP_JUMP];
			ballsMatrix[0][COL_SPOMP_JUMP]=0;
			ballsMatrix[0][COL_JUMP_NOW]=1; // Manage score for the current player
			isPlayerSpomped=false;
			
		} 
		else if ((numberPlayers >= 2 && ballsMatrix[1][COL_SPOMP_JUMP]!=0) && 
				(eventY > (SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*1 + SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo + yDev - Multimedia.onl.getHeight() &&
				eventY < ((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*2 + SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) +  yDev)) {
		
			ballsMatrix[1][COL_START_USER_JUMP] = ballsMatrix[1][COL_SPOMP_JUMP];
			ballsMatrix[1][COL_SPOMP_JUMP]=0;
			ballsMatrix[1][COL_JUMP_NOW]=1;
			isPlayerSpomped=false;
		} 
		else if ((numberPlayers >= 3 && ballsMatrix[2][COL_SPOMP_JUMP]!=0) && 
				(eventY > (SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*2 + SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo + yDev - Multimedia.onl.getHeight() &&
				eventY < ((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*3 + SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) +  yDev)) {
		
			ballsMatrix[2][COL_START_USER_JUMP] = ballsMatrix[2][COL_SPOMP_JUMP];
			ballsMatrix[2][COL_SPOMP_JUMP]=0;
			ballsMatrix[2][COL_JUMP_NOW]=1;
			isPlayerSpomped=false;
		} 
		else if ((numberPlayers >= 4 && ballsMatrix[3][COL_SPOMP_JUMP]!=0) && 
				(eventY > (SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*3 + SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo + yDev - Multimedia.onl.getHeight() &&
				eventY < ((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*4 + SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) + yDev )) {
		
			ballsMatrix[3][COL_START_USER_JUMP] = ballsMatrix[3][COL_SPOMP_JUMP];
			ballsMatrix[3][COL_SPOMP_JUMP]=0;
			ballsMatrix[3][COL_JUMP_NOW]=1;
			isPlayerSpomped=false;
		} else if ((numberPlayers >= 5 && ballsMatrix[4][COL_SPOMP_JUMP]!=0) && 
				(eventY > (SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*4 + SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo + yDev - Multimedia.onl.getHeight() &&
				eventY < ((SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo)*5 + SurfaceActivity.SCREEN_HEIGHT/numberPlayersPlusTwo) + yDev )) {
		
			ballsMatrix[4][COL_START_USER_JUMP] = ballsMatrix[4][COL_SPOMP_JUMP];
			ballsMatrix[4][COL_SPOMP_JUMP]=0;
			ballsMatrix[4][COL_JUMP_NOW]=1;
			isPlayerSpomped=false;
		}
	}

	/**
	 * Reads the best record from the external storage
	 */
	@SuppressWarnings("deprecation")
	public void loadRecordFromFile() {
    	
    	// The record file sits at the external storage root; when it does not exist, bestRecord
    	// keeps its current value.
    	File sdcard = Environment.getExternalStorageDirectory();
		File file = new File(sdcard, FILENAME + MainGamePanel.DIFFICULTY + ".txt");
		
		if(file.exists()) {
		
			BufferedReader br;
			try {
				
				br = new BufferedReader(new FileReader(file));
				// Only the first line is read, as a decimal integer; a parse or read error leaves
				// bestRecord unchanged.
				bestRecord = Integer.parseInt(br.readLine());
				br.close();
				
			} catch (Exception e) {
				// Record not readable, keep the current one
			}
		}

    }
    
	/**
	 * Writes the best record on the external storage
	 * @param bestRecord
	 * @throws FileNotFoundException
	 */
	public void saveFileRecord(int bestRecord) throws FileNotFoundException {
    	
		// Writes the record as decimal text; IOException is caught here so play continues. The
		// parameter hides the field of the same name.
		try {
		
			File sdcard = Environment.getExternalStorageDirectory();
			File file = new File(sdcard, FILENAME + MainGamePanel.DIFFICULTY + ".txt");		
			 
			// FileWriter without the append flag replaces the earlier content.
			FileWriter fw = new FileWriter(file);
			fw.write(String.valueOf(bestRecord)); 
						
			fw.flush();
			fw.close();
			
		} catch (IOException e) {
						
		}	
	}

	/**
	 * @return the multimediaGame
	 */
	public static MediaPlayer getMultimediaGame() {
	
		// Static, so the music player is shared by every SurfaceGame instance.
		return multimediaGame;
	}

	/**
	 * @param multimediaGame the multimediaGame to set
	 */
	public static void setMultimediaGame(MediaPlayer multimediaGame) {
	
		SurfaceGame.multimediaGame = multimediaGame;
		// Looping is set here, so a player stored through this setter repeats the track.
		if (multimediaGame != null)
			SurfaceGame.multimediaGame.setLooping(true);
	}
}
