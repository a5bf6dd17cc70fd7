package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

/**
 * 这是事件(EventHandler接口)基类  除非必要・请不要继承  使用该基类即可
 * @see com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventHandler
 */
public class EventArgs {
	
	/**
	 * 这是一个通吃(void)所有继承自EventArgs的事件
	 * 使用该类你可以注册或移除EventHandler而不必去寻找其相对应的EventArgs
	 */
	public final static EventArgs Empty = new EventArgs();
}
