/*
 * Passes each sensor change, as the sensor id and its values array, straight to the script
 * function held by JsCallbackBase.
 */
package com.game.core.framework.script.callback;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceSensorEventListener;
import com.app.engine.addin.js.JsAddin;

public class JsSensorChangedHandler extends JsCallbackBase implements DeviceSensorEventListener {
	public JsSensorChangedHandler(JsAddin jsAddin, String jsMethod) {
		super(jsAddin, jsMethod);
	}

	@Override
	public void onSensorChanged(int sensor, float[] values) {
		super.invokeFunction(sensor, values);
	}
}
