/*
 * Shows a five-column grid of levels for the difficulty passed in the launching intent, and starts
 * the game activity with the tapped level. onCreate reads the difficulty and picks a text size
 * from the screen size. onResume restarts looping menu music when sound is on and rebuilds the
 * grid, so a new adapter is made each time the screen returns. The music player is static, so it
 * is shared by every instance of this activity; onPause and playGame stop it, and the next
 * onResume releases it before creating another.
 */
package com.dalvedor.headball;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

public class LevelSelectorActivity extends Activity {

	private static MediaPlayer musicPlayer = null;
    private int difficulty;
    private int textDim;
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.level_selector_layout);
        
        // The launching intent must carry extras, as both menu routes into this screen do; a
        // missing DIFFICULTY key yields 0.
        difficulty = getIntent().getExtras().getInt("DIFFICULTY");
        
        // The mask keeps only the size bits, so LARGE and XLARGE screens get 40 while SMALL and
        // NORMAL screens get 20.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			textDim = 40;
		}else{
			textDim = 20;
		}
    }
    
    /**
     * Runs on every resume, building a fresh NumberAdapter from the current difficulty and text
     * size.
     */
    private void setGridLevelAndRecord(){
    	
        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(new NumberAdapter(this, difficulty, textDim));
        gridview.setNumColumns(5);
        // Integer division gives each of the five columns a fifth of the width, e.g. a 480 px
        // screen gives 96 px columns.
        gridview.setColumnWidth(SurfaceActivity.SCREEN_WIDTH/5);

        gridview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Grid positions start at 0 and levels at 1, so the first cell starts level 1.
                playGame(position+1);
            }
        });
    }
    
    public void playGame(int level){
    	
		if(musicPlayer!=null){
			musicPlayer.stop();
		}
		
    	Intent intent = new Intent(this, SurfaceActivity.class);
		// CLEAR_TOP removes any activities above an existing game screen in the task instead of
		// stacking another one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		Bundle bundle = new Bundle();
		bundle.putInt("DIFFICULTY", difficulty);
		bundle.putInt("LEVEL", level);
		// The game screen receives difficulty, level number and by-level mode together.
		bundle.putInt("MODALITY", MainGamePanel.MODALITYLEVEL);
		intent.putExtras(bundle);
		
		startActivity(intent);
    }
    
	/**
	 * Sends difficulty and modality back so MainMenuActivity.onCreate can restore its radio
	 * selections.
	 */
	public void goBack(View v) {
		Intent intent = new Intent(v.getContext(),MainMenuActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("DIFFICULTY", difficulty);
		bundle.putInt("MODALITY", MainGamePanel.MODALITYLEVEL);
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		v.getContext().startActivity(intent);
	}
	
	@Override
	public void onResume() {

		if(MainMenuActivity.SOUND_ON){
			// onPause only stops the previous player, so it is released before a new one is made.
			if(musicPlayer!=null){
				musicPlayer.release();
			}
			musicPlayer = MediaPlayer.create(this, R.raw.musica);
			if(musicPlayer!=null){
				musicPlayer.setLooping(true);
				musicPlayer.start();
			}
		}

		setGridLevelAndRecord();
		
		super.onResume();
	}	

	@Override
	public void onPause() {

		if(musicPlayer!=null){
			musicPlayer.stop();
		}
		super.onPause();
	}	
	
	public void exitGame(View v){
		finish();
	}
	
	
	
}
