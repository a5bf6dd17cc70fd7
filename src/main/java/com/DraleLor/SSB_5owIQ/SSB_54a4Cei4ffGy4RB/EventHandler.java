package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Delegate;

/**
 * 事件委托接口  请使用匿名类去实现它
 *
 */
public abstract class EventHandler implements Delegate{

	/**
	 * 委托调用体
	 * @param args 第一个参数为调用发起者、第二个参数为该事件的事件参数
	 */
	public void delegate(Object... args) {
		Object sender = args[0];
		// Any EventArgs subclass passes this cast; MouseEventArgs does not extend EventArgs and
		// would throw here.
		EventArgs eventArgs = (EventArgs) args[1];
		onEvent(sender, eventArgs);
	}
	
	/**
	 * 请重写该方法实现事件内容
	 * @param sender 调用发起者
	 * @param e 事件参数
	 */
	public abstract void onEvent(Object sender,EventArgs e);
}
