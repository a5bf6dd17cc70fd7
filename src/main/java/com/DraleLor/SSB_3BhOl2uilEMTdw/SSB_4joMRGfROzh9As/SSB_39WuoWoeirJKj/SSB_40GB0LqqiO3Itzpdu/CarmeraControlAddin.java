/*
 * Reads an effect type, a value and a frame count. On each run it passes the caller's scene, cast
 * to CameraEffectScene, together with those three values to the camera-control state of the engine
 * facade, and switches the engine to that state.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.engine.state.CameraControlState;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.CameraEffectScene;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/** 摄像机控制Addin */
public class CarmeraControlAddin extends Conduct {

	/** 摄像机效果类型 */
	private byte type;

	/** 数值 */
	private short value;

	/** 效果持续时间 */
	private short frameCount;

	/** 信息读取 */
	@Override
	public void read(DataInputStream dis) throws Exception {
		type = dis.readByte();
		value = dis.readShort();
		frameCount = dis.readShort();
	}

	/** 设定摄像机效果 */
	@Override
	public byte runConduct(ScriptContext context) {
		// The cast below requires the current scene to be a CameraEffectScene; any other scene
		// type throws ClassCastException.
		Scene currentScene = ((Actor) context).getScene();
		((CameraControlState) EngineFacade.getInstance().getState(
				4))
				.setCameraEffectScene((CameraEffectScene) currentScene,
						type, value, frameCount);
		EngineFacade.getInstance().setState(4);
		return 1;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
