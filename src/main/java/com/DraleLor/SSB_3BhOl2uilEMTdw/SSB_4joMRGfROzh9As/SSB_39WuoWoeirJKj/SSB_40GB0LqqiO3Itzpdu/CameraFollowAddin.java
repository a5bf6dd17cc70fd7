/*
 * Reads one actor id and, when run, tells the caller's scene which actor the camera follows.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/** 摄像机跟随Addin */
public class CameraFollowAddin extends Conduct {
	/** 被跟随的演员Id */
	private short actorId;

	/** 信息读取 */
	@Override
	public void read(DataInputStream dis) throws Exception {
		actorId = dis.readShort();
	}

	/** 设定摄像机跟随条件 */
	@Override
	public byte runConduct(ScriptContext context) {
		Scene currentScene = ((Actor) context).getScene();
		// The scene receives the value resolved by getActorId rather than an Actor object, unlike
		// the addins that look the actor up with getActor.
		currentScene.setActorCameraFollowed(getActorId(actorId));
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
