/*
 * Turns the alarm broadcast into a MonstersScreen launch, copying its five settings extras
 * unchanged; missing booleans and ints arrive as false or 0.
 */
package com.gardator.wakeupordie;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class RecibirAlarma extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    	
    	Intent monstersScreen = new Intent (context, MonstersScreen.class);
    	
	    Bundle extras = intent.getExtras();
	    monstersScreen.putExtra("useMonsterSound", extras.getBoolean("useMonsterSound"));
	    monstersScreen.putExtra("useVibracion", extras.getBoolean("useVibracion"));
	    monstersScreen.putExtra("ringtone", extras.getString("ringtone"));
	    monstersScreen.putExtra("dificultad", extras.getInt("dificultad"));
	    monstersScreen.putExtra("vidaInicial", extras.getInt("vidaInicial"));
	    
	    // A receiver's context has no activity task, so the new-task flag is needed to start the
	    // screen.
	    monstersScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(monstersScreen);
	    
	}
}
