/*
 * Script command that reads one signed byte from the script stream and, when run, passes it to the
 * engine facade as the frame rate, returning 0.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/**
 * <p>类描述：设置游戏的主循环帧数</p>
 */
public class SetFpsAddin  extends Conduct {
	/**
	 * Signed, so a stream byte above 127 arrives negative.
	 */
	private byte fps;

	@Override
	public void read(DataInputStream dis) throws Exception {
		fps = dis.readByte();
	}

	@Override
	public byte runConduct(ScriptContext ptr) {
		EngineFacade.getInstance().setFps(fps);
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
