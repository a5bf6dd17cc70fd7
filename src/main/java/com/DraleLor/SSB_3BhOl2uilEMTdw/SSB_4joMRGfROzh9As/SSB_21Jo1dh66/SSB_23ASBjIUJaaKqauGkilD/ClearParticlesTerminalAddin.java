/*
 * Terminal that closes particles on the target actor, passing a clear-type byte read from the
 * stream through to the particle addin unchanged.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.ai.debug.InternalActorAITerminal;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_31iEAGr.ParticleAddin;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class ClearParticlesTerminalAddin extends InternalActorAITerminal
		implements IInput
{

	private byte clearType;

	/**
	 * The addin is looked up from the engine facade by index and cast once at construction. The
	 * cast throws ClassCastException if that slot holds another type.
	 */
	private ParticleAddin particleAddin = (ParticleAddin) EngineFacade
			.getInstance().getGameAddin(9);

	@Override
	public void read(DataInputStream dis) throws Exception
	{
		animationId = dis.readShort();
		clearType = dis.readByte();
	}

	@Override
	protected void executeLogic(Actor src, Actor dst)
	{
		particleAddin.closeParticles(dst, clearType);
	}

	public String toString()
	{
		return super.toString();
	}
}
