/*
 * Lets the user pick the alarm's ringtone, difficulty, starting life and whether to vibrate or
 * play the monster sound. Each widget is loaded from the private "data" preferences when the
 * screen is created and written back when the user saves. Both buttons read the same widgets:
 * saving stores them, while the demo button packs them as extras under the keys MonstersScreen
 * reads, saves them too, and opens that screen. Difficulty and starting life are kept as spinner
 * positions, and the ringtone as the selected entry's text, which MonstersScreen appends to the
 * ringtone directory path.
 */
package com.gardator.wakeupordie;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class ConfigurarAlarma extends Activity {
	
	/**
	 * While false, the ringtone spinner holds only the default entry, so posFileSelection stays 0.
	 */
	private boolean PREMIUM = false;
	
	/**
	 * The three spinners are kept as fields because guardarCambios and abrirDemostracion read
	 * their selections after onCreate; the checkboxes are looked up again each time instead.
	 */
	Spinner listaCanciones;
	Spinner dificultad;
	Spinner vidaInicial;
	 
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.configurar);
        
        
        Button butGuardar = (Button)findViewById(R.id.boton_guardar);
        butGuardar.setOnClickListener(new View.OnClickListener()
		{
            public void onClick(View v)  {
				guardarCambios();
            }
         });
        
        Button butDemo = (Button)findViewById(R.id.boton_demostracion);
        butDemo.setOnClickListener(new View.OnClickListener()
		{
            public void onClick(View v)  {
				abrirDemostracion();
            }
         });
		
        // Defaults apply on first launch: empty ringtone, both switches on ("S"), difficulty
        // position 1 and starting life position 2, the same defaults ProgramarAlarma uses when it
        // builds the alarm.
        SharedPreferences sharedata = getSharedPreferences("data", MODE_PRIVATE);
		String prefRingtone = sharedata.getString("ringtone",  "");
		String prefVibracion = sharedata.getString("useVibracion",  "S");
		String prefMonsterSound = sharedata.getString("useMonsterSound",  "S");
		int prefDificultad = sharedata.getInt("dificultad",  1);
		int prefVidaInicial = sharedata.getInt("vidaInicial",  2);
		
		/** LISTADO CANCIONES PARA EL RINGTONE */
        ArrayList sonidos = new ArrayList();
        sonidos.add("WakeUp or Die Default");
        int posFileSelection = 0;
        
        if(PREMIUM){
        	
        	String sDirectorio = "/system/media/audio/ringtones";
        	File f = new File(sDirectorio);
        	
	        if (f.exists()) {
	        	File[] ficheros = f.listFiles();
	
				// Entry 0 is the default sound, so the file at array index x sits at spinner
				// position x+1; if its name matches the saved one, that position is preselected.
				for (int x = 0; x < ficheros.length; x++){
					sonidos.add(ficheros[x].getName());
				    if(ficheros[x].getName().equals(prefRingtone)) posFileSelection = x+1;
				}
	        
	        }
        }
        
        listaCanciones = (Spinner) findViewById(R.id.listaCanciones);
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, sonidos);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        listaCanciones.setAdapter(adapter);
        listaCanciones.setSelection(posFileSelection);
        /** END - LISTADO CANCIONES PARA EL RINGTONE */
        
        
        
        dificultad = (Spinner) findViewById(R.id.dificultad);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
                this, R.array.dificultad_array, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dificultad.setAdapter(adapter2);
        // The saved value is a position in dificultad_array, as written by guardarCambios.
        dificultad.setSelection(prefDificultad);
        
        vidaInicial = (Spinner) findViewById(R.id.vidaInicial);
        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(
                this, R.array.vidainicial_array, android.R.layout.simple_spinner_item);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vidaInicial.setAdapter(adapter3);
        vidaInicial.setSelection(prefVidaInicial);
        
        CheckBox useMonsterSound = (CheckBox) findViewById(R.id.useMonsterSound);
        // Booleans are stored as "S"/"N" strings; any value other than "S" leaves the box
        // unchecked.
        useMonsterSound.setChecked( prefMonsterSound.equals("S") ? true : false);
        
        CheckBox useVibracion = (CheckBox) findViewById(R.id.useVibracion);
        useVibracion.setChecked( prefVibracion.equals("S") ? true : false);
        
	
    }

    public void guardarCambios(){
        /** Guardamos settings para mostrar info seleccionada correctamente la proxima vez */
        CheckBox useMonsterSound = (CheckBox) findViewById(R.id.useMonsterSound);
        CheckBox useVibracion = (CheckBox) findViewById(R.id.useVibracion);
        
        SharedPreferences.Editor sharedata = getSharedPreferences("data", MODE_PRIVATE).edit();
        sharedata.putString("useMonsterSound",  useMonsterSound.isChecked() ? "S" : "N");
        sharedata.putString("useVibracion",  useVibracion.isChecked() ? "S" : "N");
        // Saves the entry's visible text, not a path; with PREMIUM off this is always the default
        // entry's label.
        sharedata.putString("ringtone", listaCanciones.getSelectedItem().toString());
        sharedata.putInt("dificultad",  dificultad.getSelectedItemPosition());
        sharedata.putInt("vidaInicial",  vidaInicial.getSelectedItemPosition());
        // commit writes synchronously, so ProgramarAlarma and the next onCreate read the new
        // values.
        sharedata.commit();
        
        /** TOAST */
        Toast.makeText(getBaseContext(), getResources().getText(R.string.cambios_hechos), Toast.LENGTH_SHORT).show();
	}
	
    public void abrirDemostracion(){
    	
    	Intent monstersScreen = new Intent (getBaseContext(), MonstersScreen.class);
        // Extras come from the widgets as they are now, so the demo reflects edits even before
        // guardarCambios stores them below.
        monstersScreen.putExtra("useMonsterSound", ((CheckBox) findViewById(R.id.useMonsterSound)).isChecked());
        monstersScreen.putExtra("useVibracion", ((CheckBox) findViewById(R.id.useVibracion)).isChecked());
        monstersScreen.putExtra("ringtone", listaCanciones.getSelectedItem().toString());
        monstersScreen.putExtra("dificultad", dificultad.getSelectedItemPosition());
        monstersScreen.putExtra("vidaInicial", vidaInicial.getSelectedItemPosition());
        guardarCambios(); // Guardamos cambios a realizar añadidos
        // Saving first means an alarm scheduled afterwards carries the same settings as this demo.
        startActivityForResult(monstersScreen, 0);
	}
}
