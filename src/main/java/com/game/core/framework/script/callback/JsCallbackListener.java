/*
 * Passes each callback value unchanged to the script function held by JsCallbackBase.
 */
package com.game.core.framework.script.callback;

import com.game.core.app.CallbackListener;
import com.app.engine.addin.js.JsAddin;

public class JsCallbackListener extends JsCallbackBase implements CallbackListener {
	public JsCallbackListener(JsAddin jsAddin, String jsMethod) {
		super(jsAddin, jsMethod);
	}

	@Override
	public void callback(Object value) {
		super.invokeFunction(value);
	}
}
