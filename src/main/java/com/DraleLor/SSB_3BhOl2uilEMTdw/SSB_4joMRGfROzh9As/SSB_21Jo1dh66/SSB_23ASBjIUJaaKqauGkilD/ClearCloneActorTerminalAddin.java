/*
 * Terminal that removes the target actor from the scene it reports, reading only the animation id
 * from the stream.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class ClearCloneActorTerminalAddin extends InternalActorAITerminal implements IInput
{

	@Override
	public void read(DataInputStream dis) throws Exception
	{
		animationId = dis.readShort();
	}

	@Override
	protected void executeLogic(Actor src, Actor dst)
	{
		// The scene is looked up from the actor itself, so the actor must still belong to a scene
		// when this runs.
		dst.getScene().clearActor(dst);
	}

	public String toString()
	{
		return super.toString();
	}

}
