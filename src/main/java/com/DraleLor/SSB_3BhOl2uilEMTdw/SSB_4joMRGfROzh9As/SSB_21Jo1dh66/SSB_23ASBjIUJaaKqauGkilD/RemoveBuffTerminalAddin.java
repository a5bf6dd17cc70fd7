/*
 * Removes buffs from the operated actor by passing an order-id range and buffNum, all read from
 * the stream, to Actor.removeBuff.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class RemoveBuffTerminalAddin extends InternalActorAITerminal implements IInput {
	private int minOrderId;
	private int maxOrderId;
	private int buffNum;

	protected void executeLogic(Actor actor, Actor operateActor) {
		operateActor.removeBuff(this.minOrderId, this.maxOrderId, this.buffNum);
	}

	/**
	 * Stream order is the animation id as a short, then the minimum, maximum and count as ints,
	 * and it must match whatever wrote the data.
	 */
	public void read(DataInputStream dis) throws Exception {
		this.animationId = dis.readShort();
		this.minOrderId = dis.readInt();
		this.maxOrderId = dis.readInt();
		this.buffNum = dis.readInt();
	}

	public String toString() {
		return super.toString();
	}
}
