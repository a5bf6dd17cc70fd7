/*
 * Holds one level-scaled custom value. read takes an id, an operation byte, six float parameters
 * and a keep flag from the stream, and getValue passes those parameters to LevelUpParam.formula
 * and clamps the result.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class UnifiedCustomData implements IInput {

	public static final int PARAM_A = 0;
	public static final int PARAM_B = 1;
	public static final int PARAM_C = 2;
	public static final int PARAM_D = 3;
	public static final int PARAM_MIN = 4;
	public static final int PARAM_MAX = 5;
	public static final int PARAM_LENGTH= 6;

	public short unifiedCustomDataId;
	public byte operate;
	private float[] params;
	public boolean keepValue;

	@Override
	public void read(DataInputStream in) throws Exception {
		unifiedCustomDataId = in.readShort();
		operate = in.readByte();
		params = new float[PARAM_LENGTH];
		for (int i = 0; i < params.length; i++) {
			params[i] = in.readFloat();
		}
		keepValue = in.readBoolean();
	}

	/**
	 * 公式计算，结果限制在最小值与最大值之间
	 * @param level 等级
	 * @return 计算结果
	 */
	public int getValue(int level) {
		int result = LevelUpParam.formula(level, params);
		// The bounds are cast to int when returned, which truncates: with MIN at 10.5 and a
		// formula result of 10, the result is below 10.5 and 10 is returned.
		if (result < params[PARAM_MIN]) {
			return (int) params[PARAM_MIN];
		} else if (result > params[PARAM_MAX]) {
			return (int) params[PARAM_MAX];
		} else {
			return result;
		}
	}

	/**
	 * A count of zero or less returns null rather than an empty array, so callers must check for
	 * null.
	 */
	public static UnifiedCustomData[] readArray(DataInputStream in) throws Exception {
		short len = in.readShort();
		if (len > 0) {
			UnifiedCustomData[] array = new UnifiedCustomData[len];
			for (int j = 0; j < len; j++) {
				array[j] = new UnifiedCustomData();
				array[j].read(in);
			}
			return array;
		}
		return null;
	}

}
