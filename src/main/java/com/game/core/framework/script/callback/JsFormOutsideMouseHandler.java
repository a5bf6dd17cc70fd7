/*
 * Forwards mouse events that happen outside the form to a named script function, passing the
 * sender and mouse args. Any exception is printed and swallowed rather than propagated.
 */
package com.game.core.framework.script.callback;

import com.app.engine.addin.js.JsAddin;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.FormOutsideMouseEventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventArgs;

public class JsFormOutsideMouseHandler extends FormOutsideMouseEventHandler {
	private JsAddin jsAddin;
	private String jsMethod;

	public JsFormOutsideMouseHandler(JsAddin jsAddin, String jsMethod) {
		this.jsAddin = jsAddin;
		this.jsMethod = jsMethod;
	}

	@Override
	public void onFormOutsideMouse(Object sender, MouseEventArgs e) {
		try {
			this.jsAddin.invokeFunction(this.jsMethod, sender, e);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
