/*
 * Reads a fixed target point and a speed, loads them into the camera-move state of the engine
 * facade, and switches to that state. The point comes from the script, not from an actor.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.engine.state.CameraMoveState;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/** 摄像机移动到指定位置Addin */
public class CameraMoveToPointAddin extends Conduct {
	/** 摄像机中心点X坐标 */
	private short destX;
	/** 摄像机中心点Y坐标 */
	private short destY;
	/** 移动速度 */
	private short moveSpeed;

	/** 信息读取 */
	@Override
	public void read(DataInputStream dis) throws Exception {
		destX = dis.readShort();
		destY = dis.readShort();
		moveSpeed = dis.readShort();
	}

	/** 摄像机移动到指定位置 */
	@Override
	public byte runConduct(ScriptContext context) {
		CameraMoveState cms = (CameraMoveState) EngineFacade.getInstance()
				.getState(3);
		// The state is filled before the switch below, in the same order as the actor-based camera
		// move.
		cms.setMoveInformation(destX, destY, moveSpeed);
		EngineFacade.getInstance().setState(3);
		return 1;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
