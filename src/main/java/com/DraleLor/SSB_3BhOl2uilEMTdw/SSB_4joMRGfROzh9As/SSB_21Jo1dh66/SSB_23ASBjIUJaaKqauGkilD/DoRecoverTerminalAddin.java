/*
 * Adds to property 0 or property 2 of the actor, depending on recoverType, an amount derived from
 * its other properties.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class DoRecoverTerminalAddin extends InternalActorAITerminal implements IInput {
	private byte recoverType;
	
	public DoRecoverTerminalAddin() {
	}
	
	@Override
	public void read(DataInputStream input) throws Exception {
		animationId = input.readShort();
		recoverType = input.readByte();
	}
	
	@Override
	protected void executeLogic(Actor sActor, Actor actor) {
		switch (recoverType) {
		case 0: {
			// The base is properties[1] times properties[26] divided by 10000, then scaled by
			// (properties[37] + 10000) / 10000. For example, 5000, 200 and 5000 give 100, then
			// 150.
			long recoverValue = (long)(actor.properties[1] * actor.properties[26] / 10000);
			recoverValue *= (actor.properties[37] + 10000);
			recoverValue /= 10000L;
			// The third argument is true only for a positive amount, and baseInfos[27] is passed
			// as is.
			actor.addProperty(0, (int)recoverValue, recoverValue > 0, 
					actor.baseInfos[27]);
			break;
		}
		case 1: {
			// Same formula using properties 3, 27 and 38, with the result added to property 2.
			long recoverValue = (long)(actor.properties[3] * actor.properties[27] / 10000);
			recoverValue *= (actor.properties[38] + 10000);
			recoverValue /= 10000L;
			actor.addProperty(2, (int)recoverValue, recoverValue > 0, 
					actor.baseInfos[27]);
			break;
		}
		}
	}
	
	@Override
	public String toString() {
        return super.toString();
    }
}
