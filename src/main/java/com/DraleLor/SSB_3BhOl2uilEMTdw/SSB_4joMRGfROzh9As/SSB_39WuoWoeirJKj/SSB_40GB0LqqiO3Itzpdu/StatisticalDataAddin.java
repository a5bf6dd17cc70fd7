/*
 * Script command that reads a UTF tag and an int from the script stream. It passes both to the
 * engine facade's statisticalData, with the int converted to its decimal string.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/**
 * <p>类描述：统计游戏数据</p>
 */
public class StatisticalDataAddin extends Conduct {
	private String tag;// 标记
	private int value;// 数据

	@Override
	public void read(DataInputStream dis) throws Exception {
		// readUTF expects a two-byte length prefix before the modified UTF-8 bytes.
		tag = dis.readUTF();
		value = dis.readInt();
	}

	@Override
	public byte runConduct(ScriptContext ptr) {
		EngineFacade.getInstance().statisticalData(tag, String.valueOf(value));
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
