/*
 * Replaces one MLG on an actor of the running actor's scene with another. Both stored ids are
 * indices into that actor's customDatas, and replaceMLG receives the values found there, cast to
 * short.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class ReplaceMLGAddin extends Conduct {

	private short actorId;
	private short oldMLGID;
	private short newMLGID;

	@Override
	public void read(DataInputStream data) throws Exception {
		actorId = data.readShort();
		oldMLGID = data.readShort();
		newMLGID = data.readShort();
	}

	@Override
	public byte runConduct(ScriptContext addin) {
		Actor a = getActor(((Actor) addin).getScene(), actorId);
		a.replaceMLG((short) a.customDatas[oldMLGID], (short) a.customDatas[newMLGID]);
		return 0;
	}

	@Override
	public void dispose() {
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
