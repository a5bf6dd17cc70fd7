/*
 * Checks the engine's game-run state against a flag read from the stream as one boolean.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.ai.debug.AICondition;
import com.engine.rpg.core.scene.actor.Actor;

import java.io.DataInputStream;

public class InScriptStateConditionAddin extends AICondition
{
	private boolean isInScript;

	/**
	 * Returns true when isInStateGameRun() and isInScript differ; e.g. isInScript true passes
	 * while isInStateGameRun() returns false.
	 */
	@Override
	public boolean checkCondition( Actor self )
	{ return EngineFacade.getInstance().isInStateGameRun() != isInScript; }

	@Override
	public void read( DataInputStream dis ) throws Exception
	{
		isInScript = dis.readBoolean();
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
