/*
 * Keeps one static accelerometer registration, taking its sensor service from
 * MonstersScreen.getContext(), and forwards every reading to the listener last passed to
 * startListening. All state is static and shared by every caller. startListening must come before
 * stopListening, because stopListening unregisters through the manager that startListening stored.
 */
package com.gardator.wakeupordie;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Registers for the accelerometer of MonstersScreen's context and hands each reading to an
 * AccelerometerListener.
 */
public class AccelerometerManager {

	/** Summed change on the three axes from one reading to the next that counts as a shake. */
	private static final float FUERZA_AGITAR = 5;

	private static SensorManager sensorManager;
	private static AccelerometerListener listener;
	private static boolean running = false;
	private static float lastX, lastY, lastZ;

	private static SensorEventListener sensorEventListener = new SensorEventListener() {
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		public void onSensorChanged(SensorEvent event) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			listener.onAccelerationChanged(x, y, z);
			// The change is measured against the previous reading. For example, (2,2,2) after
			// (1,1,1) sums to 3, which is no shake, while (30,30,30) after (-30,-30,-30) sums to
			// 180, which is one.
			float fuerza = Math.abs(x-lastX) + Math.abs(y-lastY) + Math.abs(z-lastZ);
			if(fuerza > FUERZA_AGITAR) listener.onShake(fuerza);
			lastX = x;
			lastY = y;
			lastZ = z;
		}
	};

	private static SensorManager getSensorManager() {
		return (SensorManager) MonstersScreen.getContext().getSystemService(Context.SENSOR_SERVICE);
	}

	public static boolean isSupported() {
		return getSensorManager().getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
	}

	public static boolean isListening() {
		return running;
	}

	public static void startListening(AccelerometerListener accelerometerListener) {
		// MonstersScreen starts listening on every resume: the previous registration goes first.
		if(running) stopListening();
		sensorManager = getSensorManager();
		listener = accelerometerListener;
		// running takes registerListener's result, so it stays false when registration fails.
		running = sensorManager.registerListener(sensorEventListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	public static void stopListening() {
		sensorManager.unregisterListener(sensorEventListener);
		running = false;
	}
}
