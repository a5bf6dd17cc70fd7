/*
 * Terminal that removes a replacement actor from the source actor. It resolves which actor during
 * initialize and falls back to the source itself.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.AITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class ClearReplaceActorTerminalAddin extends AITerminal implements
		IInput {

	private short animationId;

	@Override
	public void read(DataInputStream dis) throws Exception {
		animationId = dis.readShort();
	}

	@Override
	public void initialize(Actor source) {
		super.initialize(source);
		// The actor is resolved once per initialize from the animation id, and execute reuses it.
		actor = getActor(source, animationId);
	}

	@Override
	public int execute(Actor source) {
		checkError(source);
		// When resolution gave null, the source is passed instead. execute returns 0
		// unconditionally.
		source.removeReplaceActor(actor == null ? source : actor);
		return 0;
	}

	public String toString() {
		return super.toString();
	}
}
