/*
 * Schedules or cancels the wake-up broadcast from the time picker's hour and minute.
 * programarAccion finds the next moment at that time and packs the settings saved by
 * ConfigurarAlarma into a broadcast for RecibirAlarma. It hands that broadcast to AlarmManager,
 * once or repeating daily depending on the checkbox, or cancels it for "C". It then saves the
 * picked time, which onCreate restores next time, and closes the activity.
 */
package com.gardator.wakeupordie;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

public class ProgramarAlarma extends Activity {
	
	CheckBox programarDiario;

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.programar);
        
        Button butCrear = (Button)findViewById(R.id.boton_programar);
        butCrear.setOnClickListener(new View.OnClickListener()
		{
            public void onClick(View v)  {
				programarAccion("U");
            }
         });
        Button butBorrar = (Button)findViewById(R.id.boton_desprogramar);
        butBorrar.setOnClickListener(new View.OnClickListener()
		{
            public void onClick(View v)  {
				programarAccion("C");
            }
         });
        
        SharedPreferences sharedata = getSharedPreferences("data", MODE_PRIVATE);
		// 99 is not a valid hour, so it marks that no time was saved yet, and the picker then
		// keeps its own default.
		int prefHora = sharedata.getInt("hora", 99);
		int prefMinuto = sharedata.getInt("minuto",  0);
        
        programarDiario = (CheckBox)findViewById(R.id.programarDiario);
        
        TimePicker cogeHora = (TimePicker)findViewById(R.id.cogeHora);
        if(prefHora!=99){
        cogeHora.setCurrentHour(prefHora);
        cogeHora.setCurrentMinute(prefMinuto);
        }

    }
    
    public void programarAccion(String tipo){
    	TimePicker cogeHora = (TimePicker)findViewById(R.id.cogeHora);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
            
        // Seconds are zeroed; if that time has already passed today, the alarm moves to tomorrow:
        // at 23:00, picking 07:30 gives 07:30 the next day.
        cal.set(Calendar.HOUR_OF_DAY, cogeHora.getCurrentHour());
        cal.set(Calendar.MINUTE, cogeHora.getCurrentMinute());
        cal.set(Calendar.SECOND, 0);
        if(cal.getTimeInMillis()<System.currentTimeMillis()){
        	cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        
        Intent recibirAlarma = new Intent (getBaseContext(), RecibirAlarma.class);
        // Extras come from stored preferences, so only settings saved in ConfigurarAlarma reach
        // the alarm, with the same defaults that screen uses.
        SharedPreferences sharedata = getSharedPreferences("data", MODE_PRIVATE);
        recibirAlarma.putExtra("useMonsterSound", sharedata.getString("useMonsterSound",  "S").equals("S") ? true : false);
        recibirAlarma.putExtra("useVibracion", sharedata.getString("useVibracion",  "S").equals("S") ? true : false);
        recibirAlarma.putExtra("ringtone", sharedata.getString("ringtone", ""));
        recibirAlarma.putExtra("dificultad", sharedata.getInt("dificultad",  1));
        recibirAlarma.putExtra("vidaInicial", sharedata.getInt("vidaInicial",  2));

        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call, with
        // its extras refreshed, so scheduling replaces the earlier alarm and "C" cancels it.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, recibirAlarma, PendingIntent.FLAG_UPDATE_CURRENT);

	    AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
	    // With the checkbox ticked, only a one-shot alarm is set; unticked, the branch below sets
	    // a daily repeating alarm starting at the same time.
	    if(tipo.equals("U") && programarDiario.isChecked()){ //UNA VEZ
    	    am.set (AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
    	    
    	    // Milliseconds until the alarm divided by 3600000 gives hours, and floor splits the
    	    // whole hours from the remainder.
    	    double tiempoTotal = (cal.getTimeInMillis() - System.currentTimeMillis())/3600000.0;
    	    int horas = (int)Math.floor(tiempoTotal);
    	    // Fractional hours become minutes: 2.5 h gives 2 and 30, shown as "2:30". Minutes are
    	    // zero-padded, so 1.05 h shows "1:03".
    	    int minutos = (int)Math.floor(((tiempoTotal-horas)*100/100.0)*60);
    	    
    	    String tiempoRestaVerboso = String.format("%d:%02d", horas, minutos);
    	    
	        // The formatted text replaces the %tiempoResta% placeholder in alarma_programada.
	        Toast.makeText(getBaseContext(), ((String)getResources().getText(R.string.alarma_programada)).replace("%tiempoResta%", tiempoRestaVerboso), Toast.LENGTH_SHORT).show();
	    } else if(tipo.equals("U") && !programarDiario.isChecked()){ //CADA DIA
    	    am.set (AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
    	    // setRepeating on the same PendingIntent replaces the set call above, leaving one
    	    // alarm that fires at cal and every INTERVAL_DAY after.
    	    am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
    	    
    	    double tiempoTotal = (cal.getTimeInMillis() - System.currentTimeMillis())/3600000.0;
    	    int horas = (int)Math.floor(tiempoTotal);
    	    int minutos = (int)Math.floor(((tiempoTotal-horas)*100/100.0)*60);
    	    
    	    String tiempoRestaVerboso = String.format("%d:%02d", horas, minutos);
    	    
	        Toast.makeText(getBaseContext(), ((String)getResources().getText(R.string.alarma_programada)).replace("%tiempoResta%", tiempoRestaVerboso), Toast.LENGTH_SHORT).show();
    	}else if(tipo.equals("C")){ //CANCELAR
    		// Cancelling matches the PendingIntent built above, so it removes whichever alarm was
    		// scheduled.
    		am.cancel(pi);
    		Toast.makeText(getBaseContext(), getResources().getText(R.string.alarma_desprogramada), Toast.LENGTH_SHORT).show();
    	}
    	/** Guardamos settings para mostrar hora seleccionada correctamente la proxima vez */
        SharedPreferences.Editor sharedatasave = getSharedPreferences("data", MODE_PRIVATE).edit();
        // The picked time is saved on cancel too.
        sharedatasave.putInt("hora",  cogeHora.getCurrentHour());
        sharedatasave.putInt("minuto",  cogeHora.getCurrentMinute());
        sharedatasave.commit();
    	
    	finish();
    }
}
