/*
 * Holds one consumable item record read from a binary stream on top of the common item fields,
 * plus a stack count that can be changed. readData reads the Item and Icon fields first. It then
 * reads 39 property ints, the flag short, two animation IDs, the target byte and the effect time.
 * canUse, canSell and canDrop each check one mask against the flag short.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import com.game.pathfinding.Calculator;

import java.io.DataInputStream;

public final class Goods
	extends Item
{

	/** 物品是否可使用标志位 */
	private static final int FLAG_CANUSE = 0x01;
	
	/** 物品是否可出售标志位 */
	private static final int FLAG_CANSELL = 0x02;
	
	/** 物品是否可丢弃标志位 */
	private static final int FLAG_CANDROP = 0x04;
	
	/** 使用者动画ID */
	private short userAnimationID;

	/** 受击者动画ID */
	private short recipientAnimationID;

	/** 使用效果作用对象 */
	private byte affectActor;

	/** 作用效果时间 */
	private short affectTime;

	/** 物品数量 */
	private int count;

	/** 属性表 */
	private int[] propertyDatas = new int[39];
	
	/** 布尔标志位 <p>
	 * 位0表示可否使用<br>
	 * 位1表示可否出售<br>
	 * 位2表示是否可以丢弃
	 */
	private short boolFlag;
	
	
	protected Goods(GameDataAddin g)
	{
		super(g);
	}
	
	public IData readData(DataInputStream dis)
		throws Exception
	{
		super.readData(dis);
		
		// The stream must hold exactly 39 ints at this point, one per slot, in slot order.
		for (int i = 0; i < propertyDatas.length; i++)
			propertyDatas[i] = dis.readInt();

		boolFlag = dis.readShort();
		userAnimationID = dis.readShort();
		recipientAnimationID = dis.readShort();
		affectActor = dis.readByte();
		affectTime = dis.readShort();
		
		return this;
	}

	public boolean canUse()
	{
		// Passes the whole flag short with the bit-0 mask to Calculator.checkFlag; the next two
		// methods do the same with the bit-1 and bit-2 masks.
		return Calculator.checkFlag(boolFlag, FLAG_CANUSE);
	}
	
	public boolean canSell()
	{
		return Calculator.checkFlag(boolFlag, FLAG_CANSELL);
	}
	
	public boolean canDrop()
	{
		return Calculator.checkFlag(boolFlag, FLAG_CANDROP);
	}
	
	
	public short getUserAnimationID()
	{
		return userAnimationID;
	}

	public short getRecipientAnimationID()
	{
		return recipientAnimationID;
	}

	public byte getAffectActor()
	{
		return affectActor;
	}

	public short getAffectTime()
	{
		return affectTime;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		// A negative count is stored as zero, so setCount(-5) leaves count at 0. readData never
		// sets count, so it starts at 0.
		this.count = count < 0 ? 0 : count;
	}

	public int[] getPropertyDatas()
	{
		return propertyDatas;
	}

	public void dispose()
	{
		super.dispose();
		
		propertyDatas = null;
	}

	public byte getItemType()
	{
		return ITEM_TYPE_GOODS;
	}

}
