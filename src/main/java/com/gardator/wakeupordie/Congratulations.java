package com.gardator.wakeupordie;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shown by MonstersScreen once the monster's life reaches zero; displays only its layout.
 */
public class Congratulations extends Activity {
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.congratulations);
    }
}
