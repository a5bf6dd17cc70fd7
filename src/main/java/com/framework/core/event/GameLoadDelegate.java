/*
 * Adapts the untyped Delegate callback to onLoad, expecting params as handler, current progress,
 * next progress and load type, boxed as Float and Integer.
 */
package com.framework.core.event;

import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Delegate;

public abstract class GameLoadDelegate implements Delegate
{
	public abstract void onLoad(GameLoadEventHandler eventArgs, float currentProgressLoad, float nextProgressLoad, int loadType);
	
	@Override
	public void delegate(Object... params)
	{
		onLoad((GameLoadEventHandler)params[0], (Float)params[1], (Float)params[2], (Integer)params[3]);
	}
}
