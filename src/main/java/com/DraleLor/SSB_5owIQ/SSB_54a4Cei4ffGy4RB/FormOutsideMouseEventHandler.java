/*
 * Forwards a delegate call as sender plus MouseEventArgs to onFormOutsideMouse.
 */
package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Delegate;

public abstract class FormOutsideMouseEventHandler implements Delegate{

	public void delegate(Object... args) {
		Object sender = args[0];
		// MouseEventArgs does not extend EventArgs, so it is cast directly.
		MouseEventArgs eventArgs = (MouseEventArgs) args[1];
		onFormOutsideMouse(sender, eventArgs);
	}
	
	public abstract void onFormOutsideMouse(Object sender,MouseEventArgs e);
}
