/*
 * Robolectric tests for ConfigurarAlarma. Some check what the screen shows from the "data"
 * preferences, either defaults or saved values. The others edit the widgets through change(),
 * press either the save or the demo button, and check with assertSaved() that the values were
 * written back and the confirmation toast shown. The demo test also checks the MonstersScreen
 * intent started for a result.
 */
package com.gardator.wakeupordie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigurarAlarmaTest {

	/**
	 * This is the only entry the ringtone list holds in these tests, and so the value that gets
	 * saved.
	 */
	private static final String DEFAULT_RINGTONE = "WakeUp or Die Default";

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is the same preference file the activity reads, so values committed here before
	 * setupActivity are what the screen loads.
	 */
	private final SharedPreferences data = app.getSharedPreferences("data", Context.MODE_PRIVATE);

	/**
	 * Spinners are compared by selected position, not by value. The ringtone list must have
	 * exactly one entry, and it must be selected.
	 */
	private static void assertShown(ConfigurarAlarma activity, boolean monsterSound, boolean vibracion, int dificultad, int vidaInicial) {
		assertEquals(monsterSound, ((CheckBox) activity.findViewById(R.id.useMonsterSound)).isChecked());
		assertEquals(vibracion, ((CheckBox) activity.findViewById(R.id.useVibracion)).isChecked());
		assertEquals(dificultad, ((Spinner) activity.findViewById(R.id.dificultad)).getSelectedItemPosition());
		assertEquals(vidaInicial, ((Spinner) activity.findViewById(R.id.vidaInicial)).getSelectedItemPosition());
		Spinner listaCanciones = activity.findViewById(R.id.listaCanciones);
		assertEquals(1, listaCanciones.getCount());
		assertEquals(DEFAULT_RINGTONE, listaCanciones.getSelectedItem());
	}

	@Test
	public void showsTheDefaultsWhenNothingIsSaved() {
		// Defaults: both boxes checked, difficulty position 1, starting-life position 2.
		assertShown(Robolectric.setupActivity(ConfigurarAlarma.class), true, true, 1, 2);
	}

	@Test
	public void showsTheSavedSettingsAndAnyFlagButSAsUnchecked() {
		// "si" shows as unchecked just like "N". The saved "tono.ogg" is not selectable, so the
		// list still shows the default entry.
		data.edit().putString("useMonsterSound", "N").putString("useVibracion", "si").putString("ringtone", "tono.ogg")
				.putInt("dificultad", 0).putInt("vidaInicial", 3).commit();
		assertShown(Robolectric.setupActivity(ConfigurarAlarma.class), false, false, 0, 3);
	}

	/** Unchecks vibration, picks difficulty 2 and an empty monster, and presses the button. */
	private ConfigurarAlarma change(int button) {
		ConfigurarAlarma activity = Robolectric.setupActivity(ConfigurarAlarma.class);
		((CheckBox) activity.findViewById(R.id.useVibracion)).setChecked(false);
		((Spinner) activity.findViewById(R.id.dificultad)).setSelection(2);
		((Spinner) activity.findViewById(R.id.vidaInicial)).setSelection(0);
		activity.findViewById(button).performClick();
		return activity;
	}

	private void assertSaved() {
		// The flags are stored as the strings "S" and "N", not as booleans. The fallbacks null and
		// -1 make a missing key fail.
		assertEquals("S", data.getString("useMonsterSound", null));
		assertEquals("N", data.getString("useVibracion", null));
		assertEquals(DEFAULT_RINGTONE, data.getString("ringtone", null));
		assertEquals(2, data.getInt("dificultad", -1));
		assertEquals(0, data.getInt("vidaInicial", -1));
		assertEquals(app.getString(R.string.cambios_hechos), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savesTheSettings() {
		change(R.id.boton_guardar);
		assertSaved();
	}

	@Test
	public void theDemoSavesAndOpensTheMonsterScreenWithTheShownValues() {
		ConfigurarAlarma activity = change(R.id.boton_demostracion);
		assertSaved();
		// The boolean extras are read with fallbacks opposite to the expected values, so a missing
		// extra fails the test.
		Intent demo = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MonstersScreen.class.getName(), demo.getComponent().getClassName());
		assertTrue(demo.getBooleanExtra("useMonsterSound", false));
		assertFalse(demo.getBooleanExtra("useVibracion", true));
		assertEquals(DEFAULT_RINGTONE, demo.getStringExtra("ringtone"));
		assertEquals(2, demo.getIntExtra("dificultad", -1));
		assertEquals(0, demo.getIntExtra("vidaInicial", -1));
	}
}
