/*
 * Changes one numbered property of the operated actor by combining its current value with two
 * operands read from the stream, then stores the result through setProperty.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.game.pathfinding.Calculator;
import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class PropertyTerminalAddin extends InternalActorAITerminal implements IInput {
	private byte propertyId;
	private byte operate;
	private int value1;
	private int value2;
	private boolean useDigital;

	public void read(DataInputStream dis) throws Exception {
		this.animationId = dis.readShort();
		this.propertyId = dis.readByte();
		this.operate = dis.readByte();
		this.value1 = dis.readInt();
		this.value2 = dis.readInt();
		this.useDigital = dis.readBoolean();
	}

	protected void executeLogic(Actor actor, Actor operateActor) {
		// Calculator.calc2 applies the operator code in operate to the current property value and
		// the two operands value1 and value2.
		int value = Calculator.calc2(this.operate, operateActor.properties[this.propertyId], value1, value2);

		// The decimal flag is true only when useDigital is set and the actor also has flag 64.
		boolean decimal = this.useDigital ? operateActor.checkFlag(64) : false;
		short[] state = operateActor.baseInfos;
		// Slot 27 of baseInfos is passed on to setProperty as the group.
		short group = state[27];

		operateActor.setProperty(this.propertyId, value, decimal, group);
	}

	public String toString() {
		return super.toString();
	}
}
