/*
 * Removes one actor from the scene of the actor that runs this conduct. The stored id is passed
 * through getActorId before removal, rather than being resolved with getActor as the neighbouring
 * addins do.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class RemoveActorAddin extends Conduct {
	private short actorId;

	@Override
	public void read(DataInputStream data) throws Exception {
		actorId = data.readShort();
	}

	@Override
	public byte runConduct(ScriptContext addin) {
		Actor actor = (Actor) addin;
		Scene scene = actor.getScene();
		scene.removeActor(getActorId(actorId));
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
