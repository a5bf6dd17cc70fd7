/*
 * Copies five camera motion values read from the script straight into static setters on Map. The
 * movement therefore applies to the map camera as a whole rather than to an actor, and the next
 * run of any such conduct overwrites them.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.app.core.world.building.Map;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/** 自动移动Addin */
public class CameraAutoMoveAddin extends Conduct {
	/** 摄像机移动方向 */
	private byte cameraMoveDir = -1;
	/** 摄像机移动速度 */
	private short cameraMoveSpeed;
	/** 摄像机移动加速度 */
	private short cameraMoveRate;
	/** 摄像机移动起始加速度 */
	private short cameraAcc;
	/** 摄像机移动加速度持续变化率 */
	private short cameraAccRate;

	/** 信息读取 */
	@Override
	public void read(DataInputStream dis) throws Exception {
		// Stream order is one direction byte followed by four shorts: speed, rate, starting
		// acceleration and acceleration change rate.
		cameraMoveDir = dis.readByte();
		cameraMoveSpeed = dis.readShort();
		cameraMoveRate = dis.readShort();
		cameraAcc = dis.readShort();
		cameraAccRate = dis.readShort();
	}

	/** 移动摄像机 */
	@Override
	public byte runConduct(ScriptContext context) {
		Map.setCameraMoveDir(cameraMoveDir);
		Map.setCameraMoveSpeed(cameraMoveSpeed);
		Map.setCameraMoveRate(cameraMoveRate);
		Map.setCameraAcc(cameraAcc);
		Map.setCameraAccRate(cameraAccRate);
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
