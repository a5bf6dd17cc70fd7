/*
 * Script terminal that reads a flag index and a set-or-clear switch from the stream, then sets or
 * clears that single bit on the target actor.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class BaseInfoFlagTerminalAddin extends InternalActorAITerminal
		implements IInput
{

	private byte baseInfoFlagId;
	private boolean isTrue;

	@Override
	public void read(DataInputStream dis) throws Exception
	{
		animationId = dis.readShort();
		baseInfoFlagId = dis.readByte();
		isTrue = dis.readBoolean();
	}

	@Override
	protected void executeLogic(Actor src, Actor dst)
	{
		if (isTrue)
		{
			// Indices 0 to 31 address the first flag word, and 32 and up address the second after
			// subtracting 32. For example, id 35 becomes mask 1 << 3 = 8, which is passed to
			// setFlag2 or clearFlag2.
			if (baseInfoFlagId < 32)
			{
				dst.setFlag(1 << baseInfoFlagId);
			}
			else
			{
				dst.setFlag2(1 << (baseInfoFlagId - 32));
			}
		}
		else
		{
			if (baseInfoFlagId < 32)
			{
				dst.clearFlag(1 << baseInfoFlagId);
			}
			else
			{
				dst.clearFlag2(1 << (baseInfoFlagId - 32));
			}
		}
	}

	public String toString()
	{
		return super.toString();
	}
}
