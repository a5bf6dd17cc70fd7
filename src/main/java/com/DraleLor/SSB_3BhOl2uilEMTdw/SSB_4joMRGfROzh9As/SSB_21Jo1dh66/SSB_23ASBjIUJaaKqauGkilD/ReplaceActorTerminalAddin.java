package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.AITerminal;
import com.engine.rpg.core.scene.actor.Actor;

import java.io.DataInputStream;

/**
 * Counterpart of ClearReplaceActorTerminalAddin: maps an actor to its replacement on the source.
 */
public class ReplaceActorTerminalAddin extends AITerminal {
	private short animationId;
	private short replaceAnimationId;
	private Actor replaceActor;

	@Override
	public void read(DataInputStream dis) throws Exception {
		animationId = dis.readShort();
		replaceAnimationId = dis.readShort();
	}

	@Override
	public void initialize(Actor source) {
		super.initialize(source);
		actor = getActor(source, animationId);
		replaceActor = getActor(source, replaceAnimationId);
	}

	@Override
	public int execute(Actor source) {
		checkError(source);
		// As in the clear terminal, a missing actor stands for the source itself.
		source.addReplaceActor(actor == null ? source : actor, replaceActor == null ? source : replaceActor);
		return 0;
	}

	@Override
	public void dispose() {
		replaceActor = null;
		super.dispose();
	}
}
