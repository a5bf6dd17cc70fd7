package com.game.core.framework.script.callback;

import com.app.engine.addin.js.JsAddin;
import com.studio.engine.addin.timer.Timer;
import com.studio.engine.addin.timer.TimerOverListener;

/**
 * Calls the script function with the finished timer and the seconds it ran.
 */
public class JsTimerListener extends JsCallbackBase implements TimerOverListener {
	public JsTimerListener(JsAddin jsAddin, String jsMethod) {
		super(jsAddin, jsMethod);
	}

	@Override
	public void timerOverCallback(Timer counter, int elapsedTime) {
		super.invokeFunction(counter, elapsedTime);
	}
}
