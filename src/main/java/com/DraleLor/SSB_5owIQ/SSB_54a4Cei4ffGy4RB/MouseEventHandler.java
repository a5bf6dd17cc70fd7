/*
 * Turns a delegate call into onMouse(sender, MouseEventArgs) for subclasses to implement.
 */
package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Delegate;

public abstract class MouseEventHandler implements Delegate{

	public void delegate(Object... args) {
		Object sender = args[0];
		// A second argument of any other type throws ClassCastException.
		MouseEventArgs eventArgs = (MouseEventArgs) args[1];
		onMouse(sender, eventArgs);
	}
	
	public abstract void onMouse(Object sender,MouseEventArgs e);
}
