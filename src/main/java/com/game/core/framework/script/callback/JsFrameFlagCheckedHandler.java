/*
 * Forwards frame-flag-checked events to a named script function with the sender and event args.
 * Any script exception is printed and swallowed, so it never reaches the code that raised the
 * event.
 */
package com.game.core.framework.script.callback;

import com.app.engine.addin.js.JsAddin;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.FrameFlagCheckedEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.FrameFlagCheckedEventHandler;

public class JsFrameFlagCheckedHandler extends FrameFlagCheckedEventHandler {
	private JsAddin jsAddin;
	private String jsMethod;

	public JsFrameFlagCheckedHandler(JsAddin jsAddin, String jsMethod) {
		this.jsAddin = jsAddin;
		this.jsMethod = jsMethod;
	}

	@Override
	public void onFrameFlagChecked(Object sender, FrameFlagCheckedEventArgs args) {
		try {
			this.jsAddin.invokeFunction(this.jsMethod, sender, args);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
