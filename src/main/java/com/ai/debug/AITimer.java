/*
 * AI condition that holds a frame count and a loop flag and can be read as stream input.
 */
package com.ai.debug;

import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class AITimer extends AIConditionBase implements IInput {
	/** 帧数 */
	private int frame;

	/** 是否循环 */
	private boolean loop;
	
	@Override
	public void read(DataInputStream dis) throws Exception {
	}
}
