/*
 * Tests whether the joystick angle in degrees lies in an arc set by two angles read from the
 * stream, and passes when that result equals the stored condition flag.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.ai.debug.AICondition;
import com.engine.rpg.core.scene.actor.Actor;

import java.io.DataInputStream;

public class JoystickConditionAddin extends AICondition
{
	private short[] angles = new short[2];

	private boolean condition;

	@Override
	public void initialize( Actor self )
	{
		super.initialize( self );
	}

	@Override
	public void read( DataInputStream dis ) throws Exception
	{
		for( int i = 0; i < angles.length; i++ )
		{
			angles[i] = dis.readShort();
		}

		condition = dis.readBoolean();
	}

	@Override
	public boolean checkCondition( Actor self )
	{
			short level = EngineFacade.getInstance().getJoystickAngleDegree();

			// A start below the end is a plain half-open range; e.g. 45 and 135 cover 45 up to
			// 134.
			if( angles[0] < angles[1] )
		{
			return condition == (level >= angles[0] && level < angles[1]);
			}
			else if( angles[0] > angles[1] )
			{
			// A start above the end wraps through 0; e.g. 300 and 60 cover 300 to 359 and 0 to 59.
			return condition == ((level >= angles[0] && level < 360) || (level >= 0 && level < angles[1]));
		}
			else
			{
			// Equal ends match only that exact angle.
			return condition == (level == angles[0]);
		}
	}

	@Override
	public void dispose()
	{
		super.dispose();
		// Once the array is cleared, checkCondition must not be called again.
		angles = null;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
