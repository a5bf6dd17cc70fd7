/*
 * Moves the actor one step per execute along the joystick angle, splitting its speed baseInfos[15]
 * into a horizontal step followed by a vertical step.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

/**
 * 摇杆移动
 */
public class DoMoveByJoystickTerminalAddin extends InternalActorAITerminal implements IInput {
	
	@Override
	public void read(DataInputStream input) throws Exception {
		animationId = input.readShort();
	}
	
	@Override
	protected void executeLogic(Actor sActor, Actor actor) {
		double angle = EngineFacade.getInstance().getJoystickAngleRadian();
		// An angle of -1 means there is no joystick angle, and the actor does not move.
		if (angle != -1) {
			double s = actor.baseInfos[15];
			// Components are truncated toward zero: speed 10 at angle 0 gives x=10 and y=0, so the
			// second step runs at speed 0. A zero x takes direction 2 and a zero y takes direction
			// 0.
			int x = (int)(s * Math.cos(angle));
			int y = (int)(s * Math.sin(angle));
			
			actor.setMoveSpeed((short)Math.abs(x));
			actor.baseInfos[16] = (short)(x > 0 ? 3 : 2);
			
			actor.moveAStepTowards(true);
			
			actor.setMoveSpeed((short)Math.abs(y));
			actor.baseInfos[16] = (short)(y > 0 ? 1 : 0);
			actor.moveAStepTowards(true);
		}
	}
	
	@Override
	public String toString() {
        return super.toString();
    }
}
