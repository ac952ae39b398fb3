/*
 * Main menu where the player picks difficulty and game type, toggles music and vibration, opens
 * the info screen or exits. SOUND_ON is public static state also read by LevelSelectorActivity and
 * MainGamePanel to decide whether to play audio. When opened with extras, as from
 * LevelSelectorActivity.goBack, onCreate restores the radio selections from them. playGame turns
 * the checked buttons' tags into a bundle and sends by-level play to LevelSelectorActivity and
 * anything else straight to SurfaceActivity in arcade mode. The static music player follows the
 * same stop-on-pause, release-and-recreate-on-resume cycle as the level selector's.
 */
package com.dalvedor.headball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainMenuActivity extends Activity{

	private static MediaPlayer musicPlayer = null;
	public static boolean SOUND_ON = true;
	public static boolean VIBRATION_ON = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        					 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		View view = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menu_layout, null);
		setContentView(view);
			
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			// getInt returns 0 when the key is absent; with END_GAME of 1 the activity is
			// finished, though the rest of this setup still runs in this call.
			if(bundle.getInt("END_GAME")==1){
				finish();
			}
			
			RadioGroup rg = (RadioGroup)findViewById(R.id.difficultyRadioGroup);
			// Any value other than 1 to 3, including the 0 returned for a missing key, selects
			// strong.
			int difficulty = bundle.getInt("DIFFICULTY");
			if(difficulty==MainGamePanel.EASY){
				rg.check(R.id.easy);
			}else if(difficulty==MainGamePanel.MEDIUM){
				rg.check(R.id.medium);
			}else if(difficulty==MainGamePanel.HARD){
				rg.check(R.id.hard);
			}else{
				rg.check(R.id.strong);
			}

			rg = (RadioGroup)findViewById(R.id.typeGame);
			int modality = bundle.getInt("MODALITY");
			// Only 0 selects arcade; any other value, such as the 1 sent by
			// LevelSelectorActivity.goBack, selects by level.
			if(modality==0){
				rg.check(R.id.arcade);
			}else{
				rg.check(R.id.bylevel);
			}
		}
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder() .addTestDevice("YOUR_TEST_DEVICE_ID") 
	    .build(); 
		adView.loadAd(adRequest);
	}
	
	public void playGame(View v){
		
		// Menu music stops before another screen is opened.
		if(musicPlayer!=null){
			musicPlayer.stop();
		}
		
		RadioGroup rg = (RadioGroup)findViewById(R.id.difficultyRadioGroup);
		// Get the selected Radio Button
	    int radioButtonId = rg.getCheckedRadioButtonId();
	    // Each group needs a checked button; with none checked the id is -1 and no view is found.
	    RadioButton rb = (RadioButton)findViewById(radioButtonId);
	    Bundle bundle = new Bundle();
	    // Each difficulty button's tag holds an index from 0 to 3 mapped to EASY through STRONG,
	    // e.g. tag "2" gives HARD, which is 3. A tag outside that range leaves DIFFICULTY out of
	    // the bundle.
	    switch(Integer.parseInt(rb.getTag().toString())){
		    case 0:
		    	bundle.putInt("DIFFICULTY", MainGamePanel.EASY);
		    	break;
		    case 1:
		    	bundle.putInt("DIFFICULTY", MainGamePanel.MEDIUM);
		    	break;
		    case 2:
		    	bundle.putInt("DIFFICULTY", MainGamePanel.HARD);
		    	break;
		    case 3:
		    	bundle.putInt("DIFFICULTY", MainGamePanel.STRONG);
		    	break;
	    }
	    
	    //Type of game
	    rg = (RadioGroup)findViewById(R.id.typeGame);
		radioButtonId = rg.getCheckedRadioButtonId();
		rb = (RadioButton)findViewById(radioButtonId);
		// A game-type tag equal to MODALITYLEVEL goes to the level selector, which adds LEVEL and
		// MODALITY itself once a level is tapped; any other tag starts arcade play.
		if(Integer.parseInt(rb.getTag().toString())==MainGamePanel.MODALITYLEVEL){
			Intent intent = new Intent(v.getContext(),LevelSelectorActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtras(bundle);
			v.getContext().startActivity(intent);
		}else{
		    Intent intent = new Intent(v.getContext(),SurfaceActivity.class);
		    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    bundle.putInt("MODALITY", MainGamePanel.MODALITYARCADE);
		    // In arcade play LEVEL also carries MODALITYARCADE, -1, rather than a level number.
		    bundle.putInt("LEVEL", MainGamePanel.MODALITYARCADE);
		    intent.putExtras(bundle);
		    v.getContext().startActivity(intent);
		}
	}
	
	/**
	 * Both icons are set from the static flags on each resume so they match the current settings.
	 */
	@Override
	public void onResume() {
		
		//Change music image
		if(SOUND_ON==true){
			((ImageView) findViewById(R.id.musiconoff)).
						setImageResource(R.drawable.musicon);
		}else{
			((ImageView) findViewById(R.id.musiconoff)).
						setImageResource(R.drawable.musicoff);
		}
		
		//Change vibration image
		((ImageView) findViewById(R.id.vinbrationonoff)).
					setImageResource(VIBRATION_ON ? R.drawable.vibrationon : R.drawable.vibrationoff);
		
		
		//music
		if(SOUND_ON){
			// A new player is created on each resume because onPause only stops the previous one,
			// which is released here.
			if(musicPlayer!=null){
				musicPlayer.release();
			}
			musicPlayer = MediaPlayer.create(this, R.raw.musica);
			if(musicPlayer!=null){
				musicPlayer.setLooping(true);
				musicPlayer.start();
			}
		}

		super.onResume();
	}	

	@Override
	public void onPause() {

		if(musicPlayer!=null){
			musicPlayer.stop();
		}
		super.onPause();
	}
	
	
	/**
	 * Flips the static vibration flag and swaps its icon to match.
	 */
	public void changeVibrationStatus(View v){
		
		if(VIBRATION_ON == true){
			((ImageView) findViewById(R.id.vinbrationonoff)).setImageResource(R.drawable.vibrationoff);
			VIBRATION_ON = false;
		}else{
			((ImageView) findViewById(R.id.vinbrationonoff)).setImageResource(R.drawable.vibrationon);
			VIBRATION_ON = true;
		}
	}
	
	public void changeMusicStatus(View v){
		
		// Turning sound off only stops the player; it is released when sound is turned back on or
		// on the next resume.
		if(SOUND_ON == true){
			((ImageView) findViewById(R.id.musiconoff)).setImageResource(R.drawable.musicoff);
			SOUND_ON = false;
			if(musicPlayer!=null){
				musicPlayer.stop();
			}
		}else{
			((ImageView) findViewById(R.id.musiconoff)).setImageResource(R.drawable.musicon);
			SOUND_ON = true;
			// A stopped player cannot simply start again, so it is released and a new one is created.
			if(musicPlayer!=null){
				musicPlayer.release();
			}
			musicPlayer = MediaPlayer.create(this, R.raw.musica);
			if(musicPlayer!=null){
				musicPlayer.setLooping(true);
				musicPlayer.start();
			}			
		}	
	}
	
	/**
	 * Finishes only this activity.
	 */
	public void exitGame(View v){
		finish();
	}
	
	public void infoGame(View v){
		Intent intent = new Intent(v.getContext(),InfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		v.getContext().startActivity(intent);
	}
	
}
