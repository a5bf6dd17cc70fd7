package com.game.core.framework.script.callback;

import com.framework.common.net.Net;
import com.app.engine.addin.js.JsAddin;

/**
 * Passes a network response code and its text to the script function.
 */
public class JsNetResponse extends JsCallbackBase implements Net.NetResponse {
	public JsNetResponse(JsAddin jsAddin, String jsMethod) {
		super(jsAddin, jsMethod);
	}

	@Override
	public void response(int responseCode, String responseValue) {
		super.invokeFunction(responseCode, responseValue);
	}
}
