/*
 * One recipe: a list of required item elements, a money cost and three reserved ints, read from
 * the stream in that order. Each element takes seven bytes, so a record with two elements spans 2
 * + 14 + 4 + 12 = 32 bytes.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import com.game.common.util.Disposable2;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

/**
 * 部件
 *
 */
public class Parts
	implements IInput, Disposable2
{

	/** 部件集合 */
	private PartsElement[] partsElements;

	/** 部件所需钱 */
	private int money;

	/** 属性保留 */
	private int[] reserveValues = new int[3];
	
	public void read(DataInputStream dis)
		throws Exception
	{
		short partsElementSize = dis.readShort();
		// The element count is a signed short; zero gives an empty list.
		partsElements = new PartsElement[partsElementSize];
		for (int i = 0; i < partsElements.length; i++)
		{
			partsElements[i] = new PartsElement();
			partsElements[i].read(dis);
		}
		
		money = dis.readInt();
		
		for (int i = 0; i < reserveValues.length; i++)
			reserveValues[i] = dis.readInt();
	}

	public int getMoney()
	{
		return money;
	}

	public int[] getReserveValues()
	{
		return reserveValues;
	}

	public PartsElement[] getPartsElements()
	{
		return partsElements;
	}
	
	public void dispose()
	{
		for (int i = 0; i < partsElements.length; i++)
			partsElements[i] = null;
		
		partsElements = null;
		reserveValues = null;
	
	}
	
}
