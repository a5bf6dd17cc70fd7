/*
 * Sets the scale of an actor in the running actor's scene. Four shorts are read in the order actor
 * id, x scale, y scale and scaling time, and the last three go unchanged to setScale.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class SetActorScaleAddin extends Conduct {
	private short actorId; // the actor
	private short scaleX;
	private short scaleY;
	private short scaleTime; // scalingTime

	@Override
	public void read(DataInputStream data) throws Exception {
		actorId = data.readShort();
		scaleX = data.readShort();
		scaleY = data.readShort();
		scaleTime = data.readShort();
	}

	@Override
	public byte runConduct(ScriptContext addin) {
		Actor a = getActor(((Actor) addin).getScene(), actorId);
		a.setScale(scaleX, scaleY, scaleTime);
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
