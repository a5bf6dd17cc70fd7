/*
 * Holds a scale animation from a start size to an end size over a number of ticks. The per-tick
 * step is fixed at construction. For example, going from 100 to 200 over 10 ticks gives 10 per
 * tick.
 */
package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.game.common.util.Disposable2;

public class ScaleEventArgs implements Disposable2{

	public int tick = 0;
	
	public int time;
	
	public float scaleX;
	
	public float scaleY;
	
	public int endScaleX;
	
	public int endScaleY;
	
	public EventHandler eventHandler;
	
	public float scaleXSpeed;
	
	public float scaleYSpeed;
	public boolean containsChildren;
	
	public ScaleEventArgs(int scaleX, int scaleY, int endScaleX, int endScaleY, int time, EventHandler eventHandler, boolean containsChildren){
		this.time = time;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.endScaleX = endScaleX;
		this.endScaleY = endScaleY;
		this.eventHandler = eventHandler;
		// Float division, so time 0 yields an infinite or NaN step instead of an exception.
		scaleXSpeed = (endScaleX - scaleX) / (float)time;
		scaleYSpeed = (endScaleY - scaleY) / (float)time;
		this.containsChildren = containsChildren;
	}

	@Override
	public void dispose() {
		tick = 0;
		eventHandler = null;
	}
}
