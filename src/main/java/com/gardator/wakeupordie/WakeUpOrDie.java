package com.gardator.wakeupordie;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * Main screen with two tabs, each hosting a whole activity: scheduling ("programar") and settings
 * ("configurar").
 */
public class WakeUpOrDie extends TabActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        Resources res = getResources(); // Resource object to get Drawables
        TabHost tabHost = getTabHost();  // The activity TabHost
        TabHost.TabSpec spec;  // Resusable TabSpec for each tab
        Intent intent;  // Reusable Intent for each tab

        // Create an Intent to launch an Activity for the tab (to be reused)
        intent = new Intent().setClass(this, ProgramarAlarma.class);

        // Initialize a TabSpec for each tab and add it to the TabHost
        spec = tabHost.newTabSpec("programar")
        		.setIndicator(getResources().getString(R.string.tabProgramar), res.getDrawable(R.drawable.ic_tab_programar))
                      .setContent(intent);
        // Tabs are indexed in the order they are added, so scheduling is tab 0 and settings is tab
        // 1.
        tabHost.addTab(spec);

        // Do the same for the other tabs
        intent = new Intent().setClass(this, ConfigurarAlarma.class);
        spec = tabHost.newTabSpec("configurar")
        		.setIndicator(getResources().getString(R.string.tabConfigurar), res.getDrawable(R.drawable.ic_tab_configurar))
                      .setContent(intent);
        tabHost.addTab(spec);

        // Opens on the scheduling tab.
        tabHost.setCurrentTab(0);
    }
}
