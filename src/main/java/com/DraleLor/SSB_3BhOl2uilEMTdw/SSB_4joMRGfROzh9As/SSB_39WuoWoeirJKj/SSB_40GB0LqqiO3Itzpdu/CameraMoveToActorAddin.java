/*
 * Reads an actor id and a move time, then on each run looks up that actor in the caller's scene.
 * It hands the actor's current position and the time to the camera-move state held by the engine
 * facade, then switches the engine to that state.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.engine.state.CameraMoveState;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/** 摄像机移动到演员身边Addin */
public class CameraMoveToActorAddin extends Conduct {
	/** 摄像机中心点 */
	private short actorId;
	/** 移动时间 */
	private short moveTime;

	/** 信息读取 */
	@Override
	public void read(DataInputStream dis) throws Exception {
		actorId = dis.readShort();
		moveTime = dis.readShort();
	}

	/** 摄像机移动到指定位置 */
	@Override
	public byte runConduct(ScriptContext context) {
		Scene currentScene = ((Actor) context).getScene();
		Actor actor = getActor(currentScene, actorId);
		CameraMoveState cms = (CameraMoveState) EngineFacade.getInstance()
				.getState(3);
		// The position is read once here, so later movement of the actor does not change this
		// camera target.
		cms.setMoveInformation(actor.getX(), actor.getY(), moveTime);
		EngineFacade.getInstance().setState(3);
		return 1;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
