/*
 * Reads an actor id, a particle type and a clear-all switch, then on each run asks the particle
 * module to close particles of that type. When clear-all is set it passes no actor; otherwise it
 * passes the actor found in the caller's scene. The module is fetched once per instance, when the
 * object is built.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_31iEAGr.ParticleAddin;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/** 清除粒子Addin */
public class ClearParticlesAddin extends Conduct {
	/** 目标actor id */
	private short actorId;
	/** 粒子效果类型 */
	private byte clearType;
	/** 清除所有指定类型的粒子 */
	private boolean clearAll;

	/** 粒子效果管理模块 */
	private ParticleAddin particleAddin = (ParticleAddin) EngineFacade
			.getInstance().getGameAddin(9);

	/** 信息读取 */
	@Override
	public void read(DataInputStream dis) throws Exception {
		actorId = dis.readShort();
		clearType = dis.readByte();
		clearAll = dis.readBoolean();
	}

	/** 清除 */
	@Override
	public byte runConduct(ScriptContext context) {
		// With clearAll set, the actor id read from the stream is ignored and null is passed in
		// its place.
		if (clearAll == true) {
			particleAddin.closeParticles(null, clearType);
		} else {
			Scene currentScene = ((Actor) context).getScene();
			Actor temActor = getActor(currentScene, actorId);
			particleAddin.closeParticles(temActor, clearType);
		}
		return 0;

	}

	@Override
	public String toString() {
		return super.toString();
	}
}
