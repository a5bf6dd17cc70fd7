/*
 * One recipe ingredient, read from the stream as a type byte, an ID short and a count int, seven
 * bytes in all. It is exposed through getters only.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

/**
 * 部件元素
 *
 */
public class PartsElement
	implements IInput
{

	/** 部件元素类型 */
	private byte itemType;
	
	/** 部件元素编号 */
	private short itemID;
	
	/** 部件数量 */
	private int itemCount;
	
	public void read(DataInputStream dis)
		throws Exception
	{
		itemType = dis.readByte();
		itemID = dis.readShort();
		itemCount = dis.readInt();
	}

	public byte getItemType()
	{
		return itemType;
	}

	public short getItemID()
	{
		return itemID;
	}

	public int getItemCount()
	{
		return itemCount;
	}

}
