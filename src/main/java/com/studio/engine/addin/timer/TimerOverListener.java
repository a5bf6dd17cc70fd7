package com.studio.engine.addin.timer;

/**
 * 系统定时器运行结束回调接口类
 */
public interface TimerOverListener
{

	/**
	 * 系统定时器工作完成后回调
	 * 
	 * @param counter
	 *            定时器本身
	 * @param elapsedTime
	 *            定时器运行了多少时间(s)
	 */
	void timerOverCallback(Timer counter, int elapsedTime);
}
