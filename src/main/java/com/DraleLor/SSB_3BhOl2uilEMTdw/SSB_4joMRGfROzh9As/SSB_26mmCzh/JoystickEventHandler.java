/*
 * Adapts the generic Delegate call into a typed callback: index 0 is passed on as the sender, and
 * index 1 is cast to JoystickEventArgs.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh;

import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Delegate;

public abstract class JoystickEventHandler implements Delegate
{
	@Override
	public void delegate(Object... objects)
	{
		JoystickEventArgs e = (JoystickEventArgs)objects[1];
		
		onDirectionChanged(objects[0], e);
	}
	
	public abstract void onDirectionChanged(Object sender, JoystickEventArgs e);
}
