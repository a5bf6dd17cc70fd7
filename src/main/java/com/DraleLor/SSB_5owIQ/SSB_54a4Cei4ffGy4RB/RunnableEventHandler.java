/*
 * Base class for a timer driven by repeated delegate calls. With intervals N, onRunnable fires on
 * every (N+1)-th call. For example, N = 2 fires on the third call, and N = 0 fires on every call.
 */
package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Delegate;

public abstract class RunnableEventHandler implements Delegate{


	private RunnableEventArgs runnableEventArgs = null;
	
	/**
	 * 实例一个定时器
	 * @param intervals 间隔多少的时间 必须要>=0
	 */
	public RunnableEventHandler(int intervals) {
		runnableEventArgs = new RunnableEventArgs();
		runnableEventArgs.setIntervals(intervals);
	}
	
	@Override
	public void delegate(Object... obj) {
		// When due, the tick is reset before the callback, so the callback sees tick 0 and the
		// next cycle starts cleanly.
		if(runnableEventArgs.timeUp()) {
			runnableEventArgs.setTick(0);
			// The first delegate argument is taken as the sender, so at least one argument must be
			// passed.
			onRunnable(obj[0], runnableEventArgs);
		}else {
			runnableEventArgs.addTick();
		}
	}
	
	
	/**
	 * 定时器事件
	 * @param sender 触发源
	 * @param e RunnableEventArgs
	 */
	public abstract void onRunnable(Object sender, RunnableEventArgs e);

}
