/*
 * Passes when the engine's current frame rate compares true against the stored fps value under the
 * stored operator, both read from the stream as single bytes.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.ai.debug.AICondition;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

public class FpsConditionAddin extends AICondition
{
	private byte operate;
	/**
	 * Read as a signed byte, so the threshold is limited to -128 to 127.
	 */
	private byte fps;

	@Override
	public void read( DataInputStream dis ) throws Exception
	{
		operate = dis.readByte();
		fps     = dis.readByte();
	}

	@Override
	public boolean checkCondition( Actor actor )
	{
		return Utils.compare( EngineFacade.getInstance().getFps(), operate, fps );
	}

	@Override
	public void initialize( Actor self )
	{
		super.initialize( self );
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
