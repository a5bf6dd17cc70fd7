/*
 * Script command that applies an operator code and a one-byte constant to the value of a task. The
 * task is looked up by index in the shared game data, and the new value comes from
 * Calculator.calc.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.game.pathfinding.Calculator;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Task;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/**
 * <p>类描述：设置任务值</p>
 */
public class SetTaskValueAddin extends Conduct {
	private short taskIndex;// 任务索引序号
	private byte operate;// 运算符号
	private byte value;// 运算常数

	@Override
	public void read(DataInputStream dis) throws Exception {
		taskIndex = dis.readShort();
		operate = dis.readByte();
		value = dis.readByte();
	}

	@Override
	public byte runConduct(ScriptContext ptr) {
		Task task = (Task) gamedataAddin.getTasks()[taskIndex];
		// The int result is narrowed to short, so results outside -32768..32767 wrap. No exception
		// in this method is caught.
		short newValue = (short) Calculator.calc(operate, task.getValue(),
				value);
		task.setValue(newValue);
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
