/*
 * Hero record that reads a job, a starting and maximum level and a health-bar index. After those
 * it reads the level-up curves, built with super(false) so no percent flags are read.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import java.io.DataInputStream;

/**
 * 主角数据
 *
 */
public final class HeroData
	extends LevelUpParam
{

	private GameDataAddin gamedataAddin;
	
	private byte jobID;
	private short startLevel;
	private short maxLevel;
	private short bloodRectangleId;
	
	protected HeroData(GameDataAddin g)
	{
		super(false);
		gamedataAddin = g;
	}

	public IData readData(DataInputStream dis)
		throws Exception
	{
		/** 职业ID */
		jobID = dis.readByte();
		
		/** 初始等级 */
		startLevel = dis.readShort();
		
		/** 最大等级 */
		maxLevel = dis.readShort();
		
		/** 血条 */
		bloodRectangleId = dis.readShort();
		// The stream stores the index one-based with 0 for none. After the decrement, a stored 3
		// becomes index 2 and a stored 0 becomes -1.
		bloodRectangleId--;
		
		super.readData(dis);
		
		return this;
	}

	public byte getJobID()
	{
		return jobID;
	}

	public short getStartLevel()
	{
		return startLevel;
	}

	public short getMaxLevel()
	{
		return maxLevel;
	}

	public BloodRectangle getBloodRectangle()
	{
		// -1 yields null; any other value indexes the GameDataAddin health-bar array.
		return bloodRectangleId == -1 ? null :
			(BloodRectangle) gamedataAddin.getBloodRectangles()[bloodRectangleId];
	}
	
	public void dispose()
	{
		super.dispose();
	}

}
