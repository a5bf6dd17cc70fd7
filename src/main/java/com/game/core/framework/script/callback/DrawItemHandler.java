/*
 * Forwards draw-item events to a named script function on the JsAddin, passing the sender and
 * event args. Script exceptions are printed and swallowed, so they never reach the event's caller.
 */
package com.game.core.framework.script.callback;

import com.app.engine.addin.js.JsAddin;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.DrawItemEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.DrawItemEventHandler;

public class DrawItemHandler extends DrawItemEventHandler {
	private JsAddin jsAddin;
	private String jsMethod;

	public DrawItemHandler(JsAddin jsAddin, String jsMethod) {
		this.jsAddin = jsAddin;
		this.jsMethod = jsMethod;
	}

	@Override
	public void onDrawItem(Object sender, DrawItemEventArgs e) {
		try {
			this.jsAddin.invokeFunction(this.jsMethod, sender, e);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
