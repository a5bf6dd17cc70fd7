/*
 * Replaces one MLG of the operated actor with another. Both ids are taken from the actor's
 * customDatas at the indices read from the stream.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class ReplaceMLGTerminalAddin extends InternalActorAITerminal implements IInput {

	private short oldMLGID;
	private short newMLGID;

	public void read(DataInputStream dis) throws Exception {
		this.animationId = dis.readShort();
		this.oldMLGID = dis.readShort();
		this.newMLGID = dis.readShort();
	}

	protected void executeLogic(Actor actor, Actor operateActor) {
		// Both looked-up values are cast to short, keeping only their low 16 bits.
		operateActor.replaceMLG((short) operateActor.customDatas[oldMLGID], (short) operateActor.customDatas[newMLGID]);
	}

	public String toString() {
		return super.toString();
	}
}
