/*
 * Forwards form-closing events to a named script function with the sender and event args. Any
 * exception is printed and swallowed, so the closing proceeds without it.
 */
package com.game.core.framework.script.callback;

import com.app.engine.addin.js.JsAddin;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.FormClosingEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.FormClosingEventHandler;

public class JsFormClosingHandler extends FormClosingEventHandler {
	private JsAddin jsAddin;
	private String jsMethod;

	public JsFormClosingHandler(JsAddin jsAddin, String jsMethod) {
		this.jsAddin = jsAddin;
		this.jsMethod = jsMethod;
	}

	@Override
	public void onFormClosing(Object sender, FormClosingEventArgs e) {
		try {
			this.jsAddin.invokeFunction(this.jsMethod, sender, e);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
