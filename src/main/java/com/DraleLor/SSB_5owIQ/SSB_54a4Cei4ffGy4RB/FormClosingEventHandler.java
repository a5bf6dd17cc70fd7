/*
 * Unpacks a delegate call into sender and FormClosingEventArgs for the abstract onFormClosing.
 */
package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Delegate;

public abstract class FormClosingEventHandler implements Delegate{
	
	public void delegate(Object... args) {
		Object sender = args[0];
		// A second argument of any other type fails this cast.
		FormClosingEventArgs eventArgs = (FormClosingEventArgs) args[1];
		onFormClosing(sender, eventArgs);
	}
	
	public abstract void onFormClosing(Object sender, FormClosingEventArgs e);
}
