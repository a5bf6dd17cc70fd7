/*
 * Holds the state of a call-counting timer: tick counts calls skipped so far, and intervals is how
 * many to skip before firing. timeUp needs exact equality, so a tick already past intervals never
 * reports true again until reset.
 */
package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.game.common.util.Disposable2;

public class RunnableEventArgs implements Disposable2{
	/**时间计时*/
	private int tick = 0;
	
	/**跳过帧数*/
	private int intervals = 0;
	
	public int getIntervals() {
		return intervals;
	}
	
	public void setIntervals(int intervals) {
		this.intervals = intervals;
	}
	
	public int getTick() {
		return tick;
	}
	
	public void setTick(int tick) {
		this.tick = tick;
	}
	
	public void addTick() {
		tick++;
	}
	
	public boolean timeUp() {
		return tick == intervals;
	}
	
	@Override
	public void dispose() {
		tick = 0;
		intervals = 0;
	}

}
