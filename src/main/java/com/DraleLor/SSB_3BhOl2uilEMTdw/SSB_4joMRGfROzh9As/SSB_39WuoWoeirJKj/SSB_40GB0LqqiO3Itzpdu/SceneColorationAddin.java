/*
 * Reads a flag and a 32-bit color and passes both unchanged to setElementColor on the running
 * actor's own scene; unlike the actor addins, it looks up no other actor by id.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class SceneColorationAddin extends Conduct {

	private short flag;
	private int color;

	@Override
	public void read(DataInputStream data) throws Exception {
		flag = data.readShort();
		color = data.readInt();
	}

	@Override
	public byte runConduct(ScriptContext addin) {
		Actor a = (Actor) addin;
		a.getScene().setElementColor(flag, color);
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
