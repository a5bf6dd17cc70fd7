package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

/**
 * 窗体关闭时的事件参数
 *
 */
public class FormClosingEventArgs extends EventArgs{
	
}
