package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.ComponentBase;

/**
 * 可移动组件基类
 */
public class Component extends ComponentBase{

	/**时间事件、在组件释放时触发*/
	private static final Object EventDisposed = new Object();
	
	/**
	 * 不允许外部创建实例
	 */
	protected Component(){
		
	}
	
	/**
	 * 添加组件释放事件
	 * @see #EventDisposed EventDisposed
	 * @param handler 事件委托 请直接new事件对象
	 */
	protected void addDisposed(EventHandler handler){
		// EventDisposed is a private key object, so only this class can bind or raise this event;
		// handlers are filed under that exact instance.
		super.getEvents().addHandler(EventDisposed, handler);
	}
	
	/**
	 * 移除组件释放事件
	 * @see #EventDisposed EventDisposed
	 * @param handler 事件委托 请直接new事件对象
	 */
	protected void removeDisposed(EventHandler handler){
		super.getEvents().removeHandler(EventDisposed, handler);
	}

	/**
	 * 调用指定事件中的所有事件处理程序、并检测是否符合继续调用下一个的条件<br>
	 * 任何一个函数返回false则事件传播停止、进行便捷调用
	 * @param eventKey 事件标识
	 * @param args 处理事件的参数
	 * @return 返回true时继续调用下一个  返回false时事件停止传播
	 */
	protected boolean onDelegate(Object eventKey, Object args){
		// Always passes this component as the sender.
		return super.onDelegate(eventKey, this, args);
	}
	
	/**
	 * 销毁组件、并触发组件释放事件
	 */
	@Override
	public void dispose() {
		// Disposed handlers run before super.dispose() is called.
		if(super.getEvents() != null) {//已有事件集合时才触发
			onDelegate(EventDisposed, EventArgs.Empty);
		}
		
		super.dispose();
	}
}
