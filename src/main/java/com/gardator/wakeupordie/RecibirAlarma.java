package com.gardator.wakeupordie;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Forwards the five alarm extras unchanged into an intent that opens MonstersScreen.
 */
public class RecibirAlarma extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    	
    	Intent monstersScreen = new Intent (context, MonstersScreen.class);
    	
	    Bundle extras = intent.getExtras();
	    boolean useMonsterSound = extras.getBoolean("useMonsterSound");
	    monstersScreen.putExtra("useMonsterSound", useMonsterSound);
	    boolean useVibracion = extras.getBoolean("useVibracion");
	    monstersScreen.putExtra("useVibracion", useVibracion);
	    String ringtone = extras.getString("ringtone");
	    monstersScreen.putExtra("ringtone", ringtone);
	    int dificultad = extras.getInt("dificultad");
	    monstersScreen.putExtra("dificultad", dificultad);
	    int vidaInicial = extras.getInt("vidaInicial");
	    monstersScreen.putExtra("vidaInicial", vidaInicial);  
	    
	    // A receiver's context is not an Activity, so starting one from it needs
	    // FLAG_ACTIVITY_NEW_TASK.
	    monstersScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(monstersScreen);
	    
	}
}
