/*
 * Reads an actor id, a screen offset, a zoom type, start and end zoom values and a frame count. On
 * each run it centres a zoom on the actor's on-screen position plus the offset, loads this into
 * the camera-zoom state held by the engine facade, and switches to that state.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.engine.state.CameraZoomState;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/** 摄像机缩放效果Addin */
public class CameraZoomAddin extends Conduct {
	/** 中心位置演员的Id */
	private short actorId;
	/** cx偏移 */
	private short offsetX;
	/** cy偏移 */
	private short offsetY;
	/** 缩放类型 */
	private byte type;
	/** 起始zoom */
	private short startZoom;
	/** 结束zoom */
	private short endZoom;
	/** 放大跨度 */
	private short frameCount;

	/** 信息读取 */
	@Override
	public void read(DataInputStream dis) throws Exception {
		// Stream order is the short id, two short offsets, the type byte, then three shorts for
		// start zoom, end zoom and frame count.
		actorId = dis.readShort();
		offsetX = dis.readShort();
		offsetY = dis.readShort();
		type = dis.readByte();
		startZoom = dis.readShort();
		endZoom = dis.readShort();
		frameCount = dis.readShort();
	}

	/** 设定放大效果 */
	@Override
	public byte runConduct(ScriptContext context) {
		Scene currentScene = ((Actor) context).getScene();
		Actor actor = getActor(currentScene, actorId);
		CameraZoomState cas = (CameraZoomState) EngineFacade.getInstance()
				.getState(5);
		// set information
		int cx = actor.getXOnScreen() + offsetX;
		// Example: an actor drawn at 100, 80 on screen with offsets 10 and -20 gives a zoom centre
		// of 110, 60.
		int cy = actor.getYOnScreen() + offsetY;
		cas.setCameraZoom(cx, cy, startZoom, endZoom, frameCount, type);
		EngineFacade.getInstance().setState(5);
		return 1;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
