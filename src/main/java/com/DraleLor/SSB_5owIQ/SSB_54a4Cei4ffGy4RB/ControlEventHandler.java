package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Delegate;

/**
 * 控件事件的实现接口
 */
public abstract class ControlEventHandler implements Delegate{

	/**
	 * 委托调用体
	 * @param args 第一个参数为调用发起者、第二个参数为该事件的事件参数
	 */
	public void delegate(Object... args) {
		// args must hold at least two entries; args[1] must be a ControlEventArgs or null, or the
		// cast throws.
		Object sender = args[0];
		ControlEventArgs eventArgs = (ControlEventArgs) args[1];
		onControl(sender, eventArgs);
	}
	
	/**
	 * 请重写该方法实现事件内容
	 * @param sender 调用发起者
	 * @param e 事件参数
	 */
	public abstract void onControl(Object sender,ControlEventArgs e);

}
