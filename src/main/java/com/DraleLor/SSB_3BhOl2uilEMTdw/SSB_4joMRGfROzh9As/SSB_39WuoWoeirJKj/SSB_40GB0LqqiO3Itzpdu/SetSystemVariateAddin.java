/*
 * Script command that updates one system variable. It looks the variable up by index in the shared
 * game data and combines its current value with two constants under the operator code via
 * Calculator.calc2. It then stores the result back.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.game.pathfinding.Calculator;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SystemVariate;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/**
 * <p>类描述：设置系统变量</p>
 */
public class SetSystemVariateAddin extends Conduct {
	private short systemVariateIndex;// 系统变量索引
	private byte operate;// 运算符号
	private int value1;// 常数1
	private int value2;// 常数2

	@Override
	public void read(DataInputStream dis) throws Exception {
		systemVariateIndex = dis.readShort();
		operate = dis.readByte();
		value1 = dis.readInt();
		value2 = dis.readInt();
	}

	@Override
	public byte runConduct(ScriptContext ptr) {
		// Any failure here, such as an index outside the array or a wrong element type, is printed
		// and skipped. The variable then keeps its old value and the command still returns 0.
		try {
			SystemVariate systemVariate = (SystemVariate) gamedataAddin
					.getSystemVariates()[systemVariateIndex];
			int newValue = Calculator.calc2(operate,
					systemVariate.getValue(), value1, value2);
			systemVariate.setValue(newValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
