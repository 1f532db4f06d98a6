/*
 * Robolectric tests for ProgramarAlarma. press() sets the time picker relative to now, sets the
 * box and clicks a button. Each test then reads the alarm from ShadowAlarmManager, the saved hour
 * and minute from the "data" preferences, and the toast text. picked is shared by every press() in
 * one test and each call adds to it, so pressing 30 then 5 ahead leaves the picker 35 minutes
 * ahead.
 */
package com.gardator.wakeupordie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProgramarAlarmaTest {

	private static final long MINUTE = 60 * 1000;

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences data = app.getSharedPreferences("data", Context.MODE_PRIVATE);
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	/**
	 * JUnit builds a new instance for each test, so picked starts at that test's current time.
	 */
	private final Calendar picked = Calendar.getInstance();

	/** Opens the tab, sets the picker minutesAhead from now and the box, and presses the button. */
	private ProgramarAlarma press(int button, int minutesAhead, boolean unaVez) {
		ProgramarAlarma activity = Robolectric.setupActivity(ProgramarAlarma.class);
		picked.add(Calendar.MINUTE, minutesAhead);
		TimePicker cogeHora = activity.findViewById(R.id.cogeHora);
		// The picker keeps only hour and minute, so the alarm fires within the minute before
		// picked. That is why the checks below use windows.
		cogeHora.setCurrentHour(picked.get(Calendar.HOUR_OF_DAY));
		cogeHora.setCurrentMinute(picked.get(Calendar.MINUTE));
		((CheckBox) activity.findViewById(R.id.programarDiario)).setChecked(unaVez);
		activity.findViewById(button).performClick();
		return activity;
	}

	private ScheduledAlarm onlyAlarm() {
		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(1, scheduled.size());
		return scheduled.get(0);
	}

	private void assertTimeSaved() {
		assertEquals(picked.get(Calendar.HOUR_OF_DAY), data.getInt("hora", 99));
		assertEquals(picked.get(Calendar.MINUTE), data.getInt("minuto", 99));
	}

	private void assertToastTimeLeft(String pattern) {
		String toast = ShadowToast.getTextOfLatestToast();
		// The template is cut at %tiempoResta%. Only the text between its two ends is matched
		// against the pattern, for example "1:03".
		String[] around = app.getString(R.string.alarma_programada).split("%tiempoResta%");
		assertTrue(toast, toast.startsWith(around[0]) && toast.endsWith(around[1]));
		assertTrue(toast, toast.substring(around[0].length(), toast.length() - around[1].length()).matches(pattern));
	}

	@Test
	public void schedulesOneAlarmWithTheSavedSettings() {
		// useMonsterSound and vidaInicial are not saved, so the broadcast carries their defaults,
		// true and 2.
		data.edit().putString("useVibracion", "N").putString("ringtone", "tono.ogg").putInt("dificultad", 2).commit();
		long now = System.currentTimeMillis();
		ProgramarAlarma activity = press(R.id.boton_programar, 64, true);

		ScheduledAlarm alarm = onlyAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(0, alarm.getIntervalMs());
		long ahead = alarm.getTriggerAtMs() - now;
		// Picking 64 minutes ahead, cut to the minute, lands between 63 and 64 minutes from now.
		assertTrue(ahead > 62 * MINUTE && ahead < 65 * MINUTE);
		Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(RecibirAlarma.class.getName(), broadcast.getComponent().getClassName());
		assertTrue(broadcast.getBooleanExtra("useMonsterSound", false));
		assertTrue(!broadcast.getBooleanExtra("useVibracion", true));
		assertEquals("tono.ogg", broadcast.getStringExtra("ringtone"));
		assertEquals(2, broadcast.getIntExtra("dificultad", -1));
		assertEquals(2, broadcast.getIntExtra("vidaInicial", -1));
		// Minutes below ten keep two digits.
		assertToastTimeLeft("1:0[2-4]");
		assertTimeSaved();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void schedulesADailyAlarmWhenUnchecked() {
		long now = System.currentTimeMillis();
		press(R.id.boton_programar, 10, false);
		ScheduledAlarm alarm = onlyAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(24 * 60 * MINUTE, alarm.getIntervalMs());
		// Ten minutes ahead leaves 8 to 10 whole minutes to show, depending on the seconds already
		// past.
		assertTrue(alarm.getTriggerAtMs() - now < 11 * MINUTE);
		assertToastTimeLeft("0:(08|09|10)");
		assertTimeSaved();
	}

	@Test
	public void aTimeAlreadyPastGoesToTomorrow() {
		long now = System.currentTimeMillis();
		// One minute in the past is taken as that time tomorrow, just under 24 hours away.
		press(R.id.boton_programar, -1, true);
		long ahead = onlyAlarm().getTriggerAtMs() - now;
		assertTrue(ahead > 23 * 60 * MINUTE + 57 * MINUTE && ahead < 24 * 60 * MINUTE);
		assertToastTimeLeft("23:5[7-9]");
	}

	@Test
	public void cancelsTheAlarm() {
		press(R.id.boton_programar, 30, true);
		// This second press moves picked 5 more minutes, so assertTimeSaved shows that cancelling
		// also saves the picker's time.
		ProgramarAlarma activity = press(R.id.boton_desprogramar, 5, true);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals(app.getString(R.string.alarma_desprogramada), ShadowToast.getTextOfLatestToast());
		assertTimeSaved();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void reopensAtTheSavedTimeOrItsOwn() {
		TimePicker unsaved = Robolectric.setupActivity(ProgramarAlarma.class).findViewById(R.id.cogeHora);
		// With no saved hour, the picker opens at the current hour.
		assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), (int) unsaved.getCurrentHour());

		data.edit().putInt("hora", 7).putInt("minuto", 5).commit();
		TimePicker saved = Robolectric.setupActivity(ProgramarAlarma.class).findViewById(R.id.cogeHora);
		assertEquals(7, (int) saved.getCurrentHour());
		assertEquals(5, (int) saved.getCurrentMinute());
	}

	@Test
	public void theAlarmOpensTheMonsterScreen() throws Exception {
		press(R.id.boton_programar, 64, true);
		// Firing the PendingIntent and idling the main looper delivers the broadcast to
		// RecibirAlarma. The receiver starts MonstersScreen from a non-activity context, which is
		// why FLAG_ACTIVITY_NEW_TASK is set.
		onlyAlarm().operation.send(app, 0, null);
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MonstersScreen.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(started.getBooleanExtra("useMonsterSound", false));
		assertTrue(started.getBooleanExtra("useVibracion", false));
		// With nothing saved, the ringtone extra is an empty string while the other extras take
		// their defaults.
		assertEquals("", started.getStringExtra("ringtone"));
		assertEquals(1, started.getIntExtra("dificultad", -1));
		assertEquals(2, started.getIntExtra("vidaInicial", -1));
	}
}
