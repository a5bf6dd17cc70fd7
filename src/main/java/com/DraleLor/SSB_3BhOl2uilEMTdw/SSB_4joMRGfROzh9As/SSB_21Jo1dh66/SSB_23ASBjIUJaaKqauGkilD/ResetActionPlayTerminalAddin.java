/*
 * Calls resetActionPlay on the operated actor when run; read consumes only the animation id, so
 * this terminal's stream record is a single short.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class ResetActionPlayTerminalAddin extends InternalActorAITerminal implements IInput {
	public void read(DataInputStream dis) throws Exception {
		this.animationId = dis.readShort();
	}

	protected void executeLogic(Actor actor, Actor operateActor) {
		operateActor.resetActionPlay();
	}

	public String toString() {
		return super.toString();
	}
}
