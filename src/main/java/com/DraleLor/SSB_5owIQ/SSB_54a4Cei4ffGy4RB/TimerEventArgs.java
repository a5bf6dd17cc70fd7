/*
 * Holds a tick counter and the paint handler driven by it; dispose zeroes the tick and drops the
 * handler.
 */
package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.game.common.util.Disposable2;

public class TimerEventArgs implements Disposable2{

	public int tick;
	
	public PaintEventHandler timerEventHandler;
	
	@Override
	public void dispose() {
		tick = 0;
		timerEventHandler = null;
	}

}
