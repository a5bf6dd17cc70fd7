package com.app.engine.addin.js;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceInputHandler;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceSensorEventListener;
import com.framework.common.net.Net;
import com.game.common.util.Disposable2;
import com.game.core.app.CallbackListener;
import com.game.core.framework.script.callback.JsCallbackListener;
import com.game.core.framework.script.callback.JsChargeCallback;
import com.game.core.framework.script.callback.JsDeviceInputHandler;
import com.game.core.framework.script.callback.JsNetResponse;
import com.game.core.framework.script.callback.JsSensorChangedHandler;
import com.zenriza.service.charge.ChargeCallback;

/**
 * Makes the Java listeners that the engine hands to the platform from the names of script
 * functions. A listener lives as long as its holder keeps it.
 */
public class JsMethodManager implements Disposable2 {
	private JsAddin jsAddin;

	public JsMethodManager(JsAddin jsAddin) {
		this.jsAddin = jsAddin;
	}

	public CallbackListener createCallbackListener(String jsMethod) {
		return new JsCallbackListener(jsAddin, jsMethod);
	}

	public DeviceSensorEventListener createDeviceSensorEventListener(String jsMethod) {
		return new JsSensorChangedHandler(jsAddin, jsMethod);
	}

	public ChargeCallback createChargeCallback(String jsMethod) {
		return new JsChargeCallback(jsAddin, jsMethod);
	}

	public DeviceInputHandler createDeviceInputHandler(String jsMethod) {
		return new JsDeviceInputHandler(jsAddin, jsMethod);
	}

	public Net.NetResponse createNetResponse(String jsMethod) {
		return new JsNetResponse(jsAddin, jsMethod);
	}

	@Override
	public void dispose() {
		jsAddin = null;
	}
}
