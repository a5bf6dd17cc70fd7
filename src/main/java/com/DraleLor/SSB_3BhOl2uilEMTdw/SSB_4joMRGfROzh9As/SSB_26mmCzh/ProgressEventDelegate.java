/*
 * Turns the generic Delegate call into a typed callback, passing args[0] as the target and
 * args[1], cast to ProgressEvent, as the event.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh;

import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Delegate;

public abstract class ProgressEventDelegate implements Delegate{

	@Override
	public void delegate(Object... args) {
		ProgressEvent event = (ProgressEvent)args[1];
		onEvent(args[0] , event);
	}
	
	public abstract void onEvent(Object target , ProgressEvent value);
}
