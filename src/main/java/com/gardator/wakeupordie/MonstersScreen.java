/*
 * Runs the wake-up screen: a growing monster whose life refills every second while shaking the
 * phone drains it, with the alarm sound, scream, vibration and pulse speed all following that
 * life. onCreate derives the life cap and the per-tick refill from the difficulty extra, starts
 * both sounds and the pulse animation, then calls update, which reschedules itself through
 * RefreshHandler every TIEMPOFRAMES ms. Accelerometer readings lower vidaActual and set finished
 * once it reaches zero; the next tick then opens Congratulations and closes this screen instead of
 * updating. onDestroy restores the saved music volume and releases both players.
 */
package com.gardator.wakeupordie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class MonstersScreen extends Activity implements AccelerometerListener {

	/**
	 * Holds the most recently created screen, returned by getContext.
	 */
	private static Context CONTEXT;
	ImageView monster;
	ImageView monster_shake;
	MediaPlayer backgroundSound;
	MediaPlayer monsterSound;
	ProgressBar progreso;
	Vibrator v;
	ScaleAnimation scale;
	long tiempoInicio;
	AudioManager am;
	int volumenGuardado;
	
	private int SUMAVIDA = 100;
	private static int TIEMPOFRAMES = 1000;
	private int VIDAMONSTRUO = 5000;
	private float volume = 0;
	private boolean finished = false;
	
	float lastX = 0;
	float lastY = 0;
	float lastZ = 0;
	/**
	 * Replaced in onCreate from the vidaInicial extra before any tick runs.
	 */
	int vidaActual = SUMAVIDA*2;
	boolean useVibracion = true;

	RelativeLayout layoutMonster;
	
	/** Handler de vida */
    private RefreshHandler mRedrawHandler = new RefreshHandler();

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monsters_screen);
        
        CONTEXT = this;
        tiempoInicio = System.currentTimeMillis();
        
        /* Mostrar sobre la pantalla de bloqueo, encenderla y mantenerla encendida */
        Window win = getWindow();
	    win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	    win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    this.setVolumeControlStream(AudioManager.STREAM_ALARM);
	    
	    Bundle extras = getIntent().getExtras();
	    boolean useMonsterSound = extras.getBoolean("useMonsterSound");
	    useVibracion = extras.getBoolean("useVibracion");
	    // Difficulty position d gives a cap of (d+1)*2500 and a refill of (d+1)*75 per tick; d=1
	    // gives 5000 and 150.
	    VIDAMONSTRUO =  (extras.getInt("dificultad")+1)*2500;
	    SUMAVIDA =  (extras.getInt("dificultad")+1)*75;
	    int setVida = extras.getInt("vidaInicial");
	    // Position 2 with d=1 starts at (int)(5000/1.5f)=3333; unknown positions start at zero,
	    // like position 0.
	    if(setVida == 0) vidaActual=0;
	    else if(setVida == 1) vidaActual= VIDAMONSTRUO/3;
	    else if(setVida == 2) vidaActual= (int)(VIDAMONSTRUO/1.5f);
	    else if(setVida == 3) vidaActual=VIDAMONSTRUO;
	    else vidaActual=0;
	    
	    String ringtone = "/system/media/audio/ringtones/"+extras.getString("ringtone");
	    
	    layoutMonster = (RelativeLayout) findViewById(R.id.layoutMonster);
	    monster = (ImageView) findViewById(R.id.monster);
	    
	    /** Sonido de fondo y grito de monstruo que se irá disminuyendo según la vida del Monstruo */
	    am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	    // The music stream's volume is saved here and forced to maximum, then restored in
	    // onDestroy.
	    volumenGuardado = am.getStreamVolume(AudioManager.STREAM_MUSIC);
	    am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
	    
	    backgroundSound = new MediaPlayer(); 
	    try {
           backgroundSound.setDataSource(ringtone);  
           backgroundSound.prepare();
	    } catch (Exception e) {
	    	backgroundSound.release();
	    	backgroundSound = MediaPlayer.create(getBaseContext(), R.raw.zombie_bgsound);
	    }
	      
	    // volume is still 0 here, so both sounds start silent until update sets them from
	    // vidaActual.
	    backgroundSound.setVolume(volume,volume);
	    backgroundSound.setLooping(true);
	    backgroundSound.start();

	    monsterSound = MediaPlayer.create(getBaseContext(), R.raw.waaaaah);
	    monsterSound.setVolume(volume,volume);
	    monsterSound.setLooping(true);
	    if(useMonsterSound) monsterSound.start();
	    /** END - Sonido de fondo y grito de monstruo */
	    v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	    
	    progreso = (ProgressBar)findViewById(R.id.progreso);
		progreso.setMax(VIDAMONSTRUO);
	    progreso.setProgress(vidaActual);
		
		scale = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
									Animation.RELATIVE_TO_SELF, 0.5f,
									Animation.RELATIVE_TO_SELF, 0.5f);
        
        // The pulse period equals the life still missing, so the monster throbs faster as life
        // nears the cap: 5000-3333 gives 1667 ms.
        scale.setDuration(VIDAMONSTRUO-vidaActual);
		scale.setFillAfter(true);
		scale.setRepeatCount(Animation.INFINITE);
		scale.setRepeatMode(Animation.REVERSE);
		scale.setInterpolator(new LinearInterpolator());
		monster.setAnimation(scale);
	    
		update();
    }    
    
    @Override
    public void onResume() {
        super.onResume();
        // onPause does not stop listening, so shakes keep counting until onDestroy stops it.
        if (AccelerometerManager.isSupported()) AccelerometerManager.startListening(this);
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
    	am.setStreamVolume(AudioManager.STREAM_MUSIC, volumenGuardado, 0);
        backgroundSound.stop();
        backgroundSound.release();
        backgroundSound=null;
        monsterSound.stop();
        monsterSound.release();
        monsterSound=null;
        finished=true;
        // Drops the queued tick, so leaving early opens no Congratulations.
        mRedrawHandler.removeMessages(0);
        super.onDestroy();
        
        if (AccelerometerManager.isListening()) { AccelerometerManager.stopListening(); }
    }
    
    public static Context getContext() { return CONTEXT; }
    public void update() {

    	// The refill is added before the cap is checked, so one tick can overshoot: 4950+150 gives
    	// 5100, and the next tick clamps it to 5000.
    	if(vidaActual < VIDAMONSTRUO) { vidaActual+=SUMAVIDA; progreso.setProgress(vidaActual); }
    	else {vidaActual=VIDAMONSTRUO;}
        // Once life is at the cap the difference is zero, and the previous duration stays.
        if(VIDAMONSTRUO-vidaActual>0) scale.setDuration(VIDAMONSTRUO-vidaActual);
        // Vibration lasts one tick and runs only while life is above half the cap.
        if(vidaActual>VIDAMONSTRUO/2 && useVibracion) v.vibrate(TIEMPOFRAMES);
        volume = (float)(vidaActual)/(float)(VIDAMONSTRUO);
        backgroundSound.setVolume(volume,volume);
        monsterSound.setVolume(volume,volume);
        mRedrawHandler.sleep(TIEMPOFRAMES);
    }

    class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
        	// When finished is set, the tick launches Congratulations and queues no further tick,
        	// which ends the loop.
        	if(!finished) update();
        	else {
        		
        	    Intent congratulations = new Intent (getBaseContext(), Congratulations.class);
        	    startActivityForResult(congratulations, 0);
        		finish();
        	}
        }

        public void sleep(long delayMillis) {
        	// Clearing message 0 first keeps at most one tick pending, even if sleep is called
        	// twice.
        	this.removeMessages(0);
        	sendMessageDelayed(obtainMessage(0), delayMillis);
        }
    }
    
	public void onShake(float force) {
	}

	public void onAccelerationChanged(float x, float y, float z) {
	
		// Force is the sum of the per-axis changes since the previous reading; lastX, lastY and
		// lastZ start at 0, so the first reading is measured from zero. Example: (0,9,0) to
		// (3,7,2) gives 3+2+2=7, which takes 7 life.
		float fuerza = Math.abs(x-lastX) + Math.abs(y-lastY) + Math.abs(z-lastZ);
		if(fuerza>5) {
			vidaActual-= (int)(fuerza);
			progreso.setProgress(vidaActual);
		} 
	    // Life may go below zero here; it only raises finished, which the next tick acts on.
	    if(vidaActual<=0) {
	    	finished=true;
	    }
	    
	    lastX = x;
	    lastY = y;
	    lastZ = z;
	}
    
}
