/*
 * Script command that reads a target scene id, destination coordinates, a facing direction and a
 * UI index. When run, it asks the engine facade to load that scene with them.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/**
 * <p>类描述：切换场景</p>
 */
public class SwitchSceneAddin extends Conduct {
	private short sceneId;// 场景ID
	private short destX;// 坐标
	private short destY;// 坐标
	private byte dir;// 角色方向
	private short uiIndex;// UI索引

	@Override
	public void read(DataInputStream dis) throws Exception {
		sceneId = dis.readShort();
		destX = dis.readShort();
		destY = dis.readShort();
		dir = dis.readByte();
		uiIndex = dis.readShort();
	}

	@Override
	public byte runConduct(ScriptContext ptr) {
		try {
			// A failure during loading is printed and swallowed, so the command returns 2 whether
			// or not the switch succeeded.
			EngineFacade.getInstance().switchSceneLoad(sceneId, destX, destY,
					dir, uiIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 2;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
