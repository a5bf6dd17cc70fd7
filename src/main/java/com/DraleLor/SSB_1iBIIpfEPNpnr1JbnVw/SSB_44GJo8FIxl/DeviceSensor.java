/*
 * Turns accelerometer readings into callbacks for one DeviceSensorEventListener, either only for
 * strong shakes or for every reading. The constructor fetches the sensor service and default
 * accelerometer, setSensorEventListener picks the mode and receiver, and register/unregister start
 * and stop delivery to onSensorChanged. Call unregister before dispose, since dispose clears the
 * manager reference that unregister uses.
 */
package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.game.platform.app.Application;
import com.game.common.util.Disposable2;

public class DeviceSensor implements SensorEventListener, Disposable2 {
	private static final int TYPE_SHAKE = 0;
	private static final int TYPE_GRAVITY = 1;

	private SensorManager sensorManager;
	private Sensor sensor;
	/**
	 * Mode code matched against TYPE_SHAKE and TYPE_GRAVITY; any other value makes onSensorChanged
	 * drop every event.
	 */
	private int type;
	private DeviceSensorEventListener listener;

	public DeviceSensor(Application app) {
		sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	public void unregister() {
		sensorManager.unregisterListener(this);
	}

	public void register() {
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void setSensorEventListener(int type, DeviceSensorEventListener listener) {
		this.type = type;
		this.listener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		if (listener != null) {
			float[] values = sensorEvent.values;
			switch (type) {
				case TYPE_SHAKE:
					// a shake is reported once any axis exceeds the threshold
					float x = values[0], y = values[1], z = values[2];
					// Each axis is compared strictly, so (3, 20.5, 9.8) is reported because |20.5|
					// > 19, while (19, 19, 19) is not.
					if (Math.abs(x) > 19 || Math.abs(y) > 19 || Math.abs(z) > 19) {
						listener.onSensorChanged(type, values);
					}
					break;
				case TYPE_GRAVITY:
					listener.onSensorChanged(type, values);
					break;
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int i) {
	}

	@Override
	public void dispose() {
		sensor = null;
		listener = null;
		sensorManager = null;
	}
}
