/*
 * Drives MonstersScreen the way the alarm opens it. phone() runs before each test and registers
 * media info for both sounds, adds an accelerometer and pauses Choreographer. ring() delivers the
 * alarm intent to RecibirAlarma and builds the screen from the activity that receiver started.
 * tick() advances the main looper one second, and shake() pushes one accelerometer reading to
 * every registered listener.
 */
package com.gardator.wakeupordie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MonstersScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
	private ShadowSensorManager sensors;
	private Sensor accelerometer;

	private static DataSource raw(int id) {
		// These are the same URIs the screen's players end up with, so the media info registered
		// under them matches.
		return DataSource.toDataSource("android.resource://com.gardator.wakeupordie/" + id);
	}

	/** The phone's part: its media, its accelerometer, and frames that leave the clock alone. */
	@Before
	public void phone() {
		// ShadowMediaPlayer needs info for a source before it can prepare it; each sound here
		// lasts 1000 ms and prepares with no delay.
		ShadowMediaPlayer.addMediaInfo(raw(R.raw.zombie_bgsound), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.addMediaInfo(raw(R.raw.waaaaah), new ShadowMediaPlayer.MediaInfo(1000, 0));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(accelerometer);
		ShadowChoreographer.setPaused(true);
	}

	/** The screen as the alarm's broadcast opens it, with ProgramarAlarma's default extras. */
	private ActivityController<MonstersScreen> ring() {
		Intent alarm = new Intent(app, RecibirAlarma.class).putExtra("useMonsterSound", true).putExtra("useVibracion", true)
				.putExtra("ringtone", "WakeUp or Die Default").putExtra("dificultad", 1).putExtra("vidaInicial", 2);
		// Calling onReceive directly leaves the started MonstersScreen intent on the application,
		// where ring() picks it up.
		new RecibirAlarma().onReceive(app, alarm);
		return Robolectric.buildActivity(MonstersScreen.class, shadowOf(app).getNextStartedActivity()).setup();
	}

	private static void tick() {
		// This runs every main-looper task due within the next second. In these tests each second
		// adds 150 to the progress.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	private void shake(float x, float y, float z) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, z}).build());
	}

	@Test
	public void theMonsterGrowsLouderAndVibratesUntilTheScreenCloses() {
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		ActivityController<MonstersScreen> controller = ring();
		MonstersScreen screen = controller.get();
		// Opening the screen raises the music stream to its maximum. After destroy it is back at
		// the 3 set above.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(5000, screen.progreso.getMax());
		// With difficulty 1 and starting life 2, the bar runs to 5000 and starts at 3333. It has
		// already gained 150 by the end of setup, and one tick brings it to 3633.
		assertEquals(3333 + 150, screen.progreso.getProgress());
		tick();
		assertEquals(3333 + 300, screen.progreso.getProgress());
		ShadowMediaPlayer background = shadowOf(screen.backgroundSound);
		ShadowMediaPlayer monster = shadowOf(screen.monsterSound);
		assertEquals(raw(R.raw.zombie_bgsound), background.getDataSource());
		assertTrue(screen.backgroundSound.isPlaying() && screen.backgroundSound.isLooping());
		assertTrue(screen.monsterSound.isPlaying());
		// Both players' volume follows progress over max: 3633 / 5000 is about 0.727.
		assertEquals(3633 / 5000f, background.getLeftVolume(), 1e-6);
		assertEquals(3633 / 5000f, monster.getRightVolume(), 1e-6);
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		assertTrue(AccelerometerManager.isListening());

		controller.pause().stop().destroy();
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertFalse(AccelerometerManager.isListening());
		assertTrue(sensors.getListeners().isEmpty());
	}

	@Test
	public void strongShakesKillTheMonsterAndCongratulate() {
		MonstersScreen screen = ring().get();
		// The second reading differs from the first by 3 in sum, which is under the threshold of
		// 5, so the progress does not move.
		shake(1, 1, 1);
		shake(2, 2, 2);
		assertEquals(3333 + 150, screen.progreso.getProgress());
		for (int i = 0; screen.progreso.getProgress() > 0 && i < 40; i++) {
			// Alternating ±30 on all axes changes the sum by 180 per reading, so each one counts
			// as a shake. The loop stops at 40 readings even if the monster is not dead.
			float fuerza = i % 2 == 0 ? 30 : -30;
			shake(fuerza, fuerza, fuerza);
		}
		assertEquals(0, screen.progreso.getProgress());
		// Reaching zero starts nothing yet. Congratulations is started and the screen finishes
		// only after the next tick.
		assertFalse(screen.isFinishing());
		tick();
		Intent congratulations = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Congratulations.class.getName(), congratulations.getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void leavingBeforeTheMonsterDiesCongratulatesNobody() {
		ActivityController<MonstersScreen> controller = ring();
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		tick();
		// Leaving before the monster dies means the tick after destroy starts no activity.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void congratulationsShowsItsText() {
		Congratulations activity = Robolectric.setupActivity(Congratulations.class);
		assertEquals(app.getString(R.string.congratulations_text), ((TextView) activity.findViewById(R.id.text)).getText().toString());
	}
}
