/*
 * Forwards fixed-move-over events to a named script function with the sender and event args,
 * printing and swallowing any exception. jsMethod is public, so changing it redirects later
 * events.
 */
package com.game.core.framework.script.callback;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.FixedMoveOverEventArgs;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.FixedMoveOverEventHandler;
import com.app.engine.addin.js.JsAddin;

public class JsFixedMoveOverHandler extends FixedMoveOverEventHandler {
	private JsAddin jsAddin;
	public String jsMethod;

	public JsFixedMoveOverHandler(JsAddin jsAddin, String jsMethod) {
		this.jsAddin = jsAddin;
		this.jsMethod = jsMethod;
	}

	@Override
	public void onEvent(Object sender, FixedMoveOverEventArgs e) {
		try {
			this.jsAddin.invokeFunction(this.jsMethod, sender, e);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
