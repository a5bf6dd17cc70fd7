/*
 * Adds, removes or clears a link between actors of the running actor's scene. read takes the first
 * actor id and an action code. runConduct then looks up the actors in the scene and calls the
 * matching method on the first one.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class RelatedActorAddin extends Conduct {
	private static final byte TYPE_ADD_RELATED_ACTOR = 0;
	private static final byte TYPE_REMOVE_RELATED_ACTOR = 1;
	private static final byte TYPE_CLEAR_RELATED_ACTOR = 2;

	private short actor1Id;
	private short actor2Id;
	private byte type;

	@Override
	public void read(DataInputStream data) throws Exception {
		actor1Id = data.readShort();
		type = data.readByte();
		// A clear action has no second actor, so no second id is in the stream; actor2Id keeps its
		// earlier value and is not used.
		if (type != TYPE_CLEAR_RELATED_ACTOR) {
			actor2Id = data.readShort();
		}
	}

	@Override
	public byte runConduct(ScriptContext addin) {
		Actor actor = (Actor) addin;
		Scene scene = actor.getScene();
		Actor a1 = getActor(scene, actor1Id);

		// An action code other than 0, 1 or 2 matches no case and changes nothing.
		switch (type) {
		case TYPE_ADD_RELATED_ACTOR:
			a1.addRelatedActor(getActor(scene, actor2Id));
			break;
		case TYPE_REMOVE_RELATED_ACTOR:
			a1.removeRelatedActor(getActor(scene, actor2Id));
			break;
		case TYPE_CLEAR_RELATED_ACTOR:
			a1.clearRelatedActor();
			break;
		}

		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
