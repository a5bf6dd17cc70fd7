/*
 * Removes skill attacks from the operated actor by passing an id range and a count, all read from
 * the stream, to Actor.removeSkillAttacks.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class RemoveSkillAttackTerminalAddin extends InternalActorAITerminal implements IInput {
	private int minId;
	private int maxId;
	private int num;

	protected void executeLogic(Actor actor, Actor operateActor) {
		operateActor.removeSkillAttacks(this.minId, this.maxId, this.num);
	}

	/**
	 * Stream order is the animation id as a short, then minId, maxId and num as ints.
	 */
	public void read(DataInputStream dis) throws Exception {
		this.animationId = dis.readShort();
		this.minId = dis.readInt();
		this.maxId = dis.readInt();
		this.num = dis.readInt();
	}

	public String toString() {
		return super.toString();
	}
}
