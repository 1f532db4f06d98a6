package com.gardator.wakeupordie;

/**
 * Listener que detecta movimientos en cada eje.
 */
public interface AccelerometerListener {

	/**
	 * @param x eje horizontal
	 * @param y eje vertical
	 * @param z eje perpendicular
	 */
	public void onAccelerationChanged(float x, float y, float z);
	
	
	/**
	 * Shake callback taking a force value; MonstersScreen implements it with an empty body.
	 */
	public void onShake(float force);	
}
