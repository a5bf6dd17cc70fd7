/*
 * Script command with no stream data that polls the script's dialog state. While it is 1, it
 * switches the engine to state 8, sets the dialog state to 2 and returns 1; otherwise it returns
 * 0.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/**
 * <p>类描述：等待界面关闭</p>
 */
public class WaittingDialogClosedAddin extends Conduct {
	@Override
	public void read(DataInputStream dis) throws Exception {
	}

	@Override
	public byte runConduct(ScriptContext ptr) {
		if (scriptAddin.getDialogState() == 1) {
			EngineFacade.getInstance().setState(8);
			// Moving to 2 means a later run returns 0 instead of setting the state again.
			scriptAddin.setDialogState((byte) 2);
			return 1;
		}
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
