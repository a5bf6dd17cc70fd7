/*
 * Moves the actor one step per execute in a direction chosen by the configured mode, at speed
 * baseInfos[15] or at a configured custom speed.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.game.pathfinding.Calculator;
import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class DoMoveTerminalAddin extends InternalActorAITerminal implements IInput {
	private byte moveDir;
	private boolean useCustomMoveSpeed;
	private short customMoveSpeed;
	
	public DoMoveTerminalAddin() {
	}
	
	@Override
	public void read(DataInputStream input) throws Exception {
		animationId = input.readShort();
		moveDir = input.readByte();
		useCustomMoveSpeed = input.readBoolean();
		customMoveSpeed = input.readShort();
	}

	@Override
	protected void executeLogic(Actor sActor, Actor actor) {
		// Speed is reset to baseInfos[15] on every call, including when a custom speed is used for
		// the step.
		actor.setMoveSpeed(actor.baseInfos[15]);
        switch (moveDir) {
        // Modes 0 to 3 set that direction directly.
        case 0:
        case 1:
        case 2:
        case 3:
        	actor.setMoveDir(moveDir);
            break;
        case 4:
        	// Truncating Math.random() * 4 gives 0 to 3 with equal odds.
        	byte dir = (byte)(Math.random() * 4);
            actor.setMoveDir(dir);
            break;
        // Mode 6 reverses the current move direction, 7 copies the facing direction and 8 reverses
        // it. Any mode not listed, such as 5, keeps the previous move direction.
        case 6:
        	dir = Calculator.getOppositeDirection((byte)actor.getMoveDir());
            actor.setMoveDir(dir);
            break;
        case 7:
        	actor.setMoveDir((byte)actor.getDirection());
            break;
        case 8:
        	dir = Calculator.getOppositeDirection((byte)actor.getDirection());
            actor.setMoveDir(dir);
            break;
        }
        // The custom speed is passed to the step call rather than set on the actor.
        if (useCustomMoveSpeed) {
        	actor.moveAStepTowards(true, customMoveSpeed);
        } else {
    		actor.moveAStepTowards(true);
        }
	}
	
	@Override
	public String toString() {
        return super.toString();
    }
}
