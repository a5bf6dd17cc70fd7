/*
 * Holds 39 property curves, each six floats: the cubic coefficients a to d, then a minimum and a
 * maximum. getProperty evaluates one curve at a level and clamps the result. readData reads each
 * row's six floats, plus one boolean only when the percent table exists, so the stream layout
 * depends on the constructor flag.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import java.io.DataInputStream;

/**
 * 升级参数
 *
 */
public class LevelUpParam
	implements IData
{

	/** 
	 * 由立方程式计算的参数表，即 a*lv*lv*lv + b*lv*lv + c*lv + d 
	 */
	private float[][] params;

	/** 属性是否为百分比 */
	private boolean[] value2Percent;
	
	/**
	 * @param initValue2Percent 是否创建value2Percent
	 */
	public LevelUpParam(boolean initValue2Percent)
	{
		if (initValue2Percent)
			value2Percent = new boolean[39];
		
		params = new float[39][PARAM_LENGTH];
	}

	public float[] getParams(int index)
	{
		return params[index];
	}
	
	public int getMinValue(int index)
	{
		return (int) params[index][PARAM_MIN];
	}

	public int getMaxValue(int index)
	{
		return (int) params[index][PARAM_MAX];
	}
	
	public int getProperty(int index, int level)
	{
		// For example, a=0, b=1, c=2, d=3 at level 4 gives 16+8+3=27, which a maximum of 20 clamps
		// to 20. The maximum is applied last, so it wins if min exceeds max.
		int value = formula(level, getParams(index));
		value = Math.max(getMinValue(index), value);
		value = Math.min(getMaxValue(index), value);
		return value;
	}
	
	public boolean isValue2Percent(int index)
	{
		return value2Percent != null ? value2Percent[index] : false;
	}
	
	public IData readData(DataInputStream dis)
		throws Exception
	{
		for (int i = 0; i < params.length; i++)
		{
			for (int j = 0; j < params[i].length; j++)
				params[i][j] = dis.readFloat();
			
			if (value2Percent != null)
				value2Percent[i] = dis.readBoolean();
		}
		
		return this;
	}

	public void dispose()
	{
		params = null;
		value2Percent = null;
	}

	/** 公式系数下标 */
	public static final int PARAM_A = 0;
	/** 公式系数下标 */
	public static final int PARAM_B = 1;
	/** 公式系数下标 */
	public static final int PARAM_C = 2;
	/** 公式系数下标 */
	public static final int PARAM_D = 3;

	/** 最小值下标 */
	public static final int PARAM_MIN = 4;

	/** 最大值下标 */
	public static final int PARAM_MAX = 5;

	/** 每项参数数量 */
	public static final int PARAM_LENGTH = 6;

	/**
	 * 公式
	 */
	public static final int formula(int level, float[] param)
	{
		// The sum is computed in float and cast to int, which truncates toward zero, so 2.7
		// becomes 2 and -2.7 becomes -2.
		return (int) (param[PARAM_A] * level * level * level
				+ param[PARAM_B] * level * level 
				+ param[PARAM_C] * level
				+ param[PARAM_D]);
	}

	public static final boolean isParamsValid(float[] param)
	{
		// Only the four coefficients count; min and max are ignored.
		return param[PARAM_A] != 0 || param[PARAM_B] != 0
			|| param[PARAM_C] != 0 || param[PARAM_D] != 0;
	}

}
