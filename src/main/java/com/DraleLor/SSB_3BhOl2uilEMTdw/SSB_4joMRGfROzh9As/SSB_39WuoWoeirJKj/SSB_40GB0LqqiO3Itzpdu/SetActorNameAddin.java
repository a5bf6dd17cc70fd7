package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.ActorDescription;
import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class SetActorNameAddin extends Conduct {
	private short actorId; // the actor
	private short nameId; // the actorDescription resource
	private int nameColor;
	private byte fontType;
	private byte fontSize;
	private short offsetX; // the offset
	private short offsetY; // the offset

	/**
	 * read the infos to set the name for an actor
	 * 
	 * @param data
	 *            - The DataInputStream to read from
	 */
	@Override
	public void read(DataInputStream data) throws Exception {
		// A record is 2+2+4+1+1+2+2 = 14 bytes in this order.
		actorId = data.readShort();
		nameId = data.readShort();
		nameColor = data.readInt();
		fontType = data.readByte();
		fontSize = data.readByte();
		offsetX = data.readShort();
		offsetY = data.readShort();
	}

	@Override
	public byte runConduct(ScriptContext addin) {
		Actor a = getActor(((Actor) addin).getScene(), actorId);
		// nameId indexes the actor description table, and the shown text is that description's
		// name; colour, font and offsets pass through unchanged.
		a.setName(((ActorDescription) gamedataAddin.getActorDescriptions()[nameId]).getName(), nameColor, fontType,
				fontSize, offsetX, offsetY);

		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
