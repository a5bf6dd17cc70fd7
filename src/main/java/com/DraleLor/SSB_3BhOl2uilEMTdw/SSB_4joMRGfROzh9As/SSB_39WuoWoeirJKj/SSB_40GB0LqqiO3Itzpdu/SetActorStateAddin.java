/*
 * Sets the state and then the direction of an actor in the running actor's scene. The stream holds
 * the actor id and the state id as shorts, followed by a single direction byte.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class SetActorStateAddin extends Conduct {
	private short actorId; // the actor
	private short stateId; // the new state
	private byte dir; // the direction

	@Override
	public void read(DataInputStream data) throws Exception {
		actorId = data.readShort();
		stateId = data.readShort();
		dir = data.readByte();
	}

	@Override
	public byte runConduct(ScriptContext addin) {
		Actor a = getActor(((Actor) addin).getScene(), actorId);
		a.setState(stateId);
		a.setDirection(dir, false);
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
