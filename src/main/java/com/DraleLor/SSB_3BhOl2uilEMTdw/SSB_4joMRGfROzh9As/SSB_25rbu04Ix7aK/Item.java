/*
 * Shared base for equipment and goods. It holds an item ID, text IDs for the name and
 * descriptions, an order, a price, the composing and decomposing parts lists, and the items this
 * one helps compose. readData reads the Icon shorts first, then these fields in declaration order.
 * Each text getter resolves its ID through EngineFacade on every call. The compose list stays as
 * packed ints until getCanComposeItems first runs, which turns it into Item references.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;

import java.io.DataInputStream;

/**
 * 物品数据抽象对象
 *
 */
public abstract class Item
	extends Icon
{

	/** 装备 */
	public static final byte ITEM_TYPE_EQUIPMENT = 0;
	
	/** 物品 */
	public static final byte ITEM_TYPE_GOODS = 1;
	
	/** 物品ID */
	private short id;

	/** 名称 */
	private int nameId;
	
	/** 排列顺序 */
	private int orderId;
	
	/** 简要描述 */
	private int briefDescriptionId;
	
	/** 详细描述 */
	private int detailedDescriptionId;
	
	/** 价格 */
	private int price;
	
	/** 可组成的道具 */
	private Parts[] compositionParts;
		
	/** 可分解成的道具 */
	private Parts[] decompositionParts;
	
	/** 可合成该物品列表还未复制给canComposeItems的时候暂时保存该数据 */
	private int[] canComposeItemIDs;
	
	/** 可合成该物品列表 */
	private Item[] canComposeItems;
	
	protected GameDataAddin gamedataAddin;
	
	public Item(GameDataAddin g)
	{
		super(g);
		
		gamedataAddin = g;
	}
	
	public abstract byte getItemType();

	public IData readData(DataInputStream dis)
		throws Exception
	{
		super.readData(dis);
		
		id = dis.readShort();
		nameId = dis.readInt();
		orderId = dis.readInt();
		briefDescriptionId = dis.readInt();
		detailedDescriptionId = dis.readInt();		
		price = dis.readInt();
		
		// 可合成道具部分
		short compositionPartsSize = dis.readShort();
		// A stored count of zero gives an empty array. Each Parts reads its own record from the
		// stream in turn.
		compositionParts = new Parts[compositionPartsSize];
		for (int i = 0; i < compositionParts.length; i++)
		{
			compositionParts[i] = new Parts();
			compositionParts[i].read(dis);
		}
		
		// 可分解道具部分
		short decompositionPartsSize = dis.readShort();
		decompositionParts = new Parts[decompositionPartsSize];
		for (int i = 0; i < decompositionParts.length; i++)
		{
			decompositionParts[i] = new Parts();
			decompositionParts[i].read(dis);
		}
		
		// 可合成该物品列表部分
		short canComposeItemSize = dis.readShort();
		// A count of zero or below leaves canComposeItemIDs null, so getCanComposeItems then
		// returns null rather than an empty array.
		if (canComposeItemSize > 0)
		{
			canComposeItemIDs = new int[canComposeItemSize];
			for (int i = 0; i < canComposeItemIDs.length; i++)
				canComposeItemIDs[i] = dis.readInt();
		}
		
		return this;
	}

	public Item[] getCanComposeItems()
	{
		if (canComposeItems == null && canComposeItemIDs != null)
		{
			// Looks records up through the EngineFacade instance's GameDataAddin, not the field
			// passed to the constructor.
			GameDataAddin gamedataAddin = EngineFacade.getInstance().getGameDataAddin();
			canComposeItems = new Item[canComposeItemIDs.length];
			for (int i = 0; i < canComposeItems.length; i++)
			{
				// 高16位为类型，低16位为ID
				short type = (short) ((canComposeItemIDs[i] & 0xFFFF0000) >> 16); 
				
				// For example, 0x00010005 splits into type 1 (goods) and id 5, so the entry
				// becomes gamedataAddin.getGoods(5).
				short id = (short) (canComposeItemIDs[i] & 0x0000FFFF);
				
				// Any type other than equipment or goods leaves that slot null.
				switch (type)
				{
				case ITEM_TYPE_EQUIPMENT:
					canComposeItems[i] = gamedataAddin.getEquipment(id);
					break;
				case ITEM_TYPE_GOODS:
					canComposeItems[i] = gamedataAddin.getGoods(id);
					break;
				}
			}
			
			// Clearing the IDs makes this resolution run once; later calls return the cached
			// array.
			canComposeItemIDs = null;
		}
		
		return canComposeItems;
	}

	public String getName()
	{
		return EngineFacade.getInstance().getText(nameId);
	}

	public int getPrice()
	{
		return price;
	}

	public String getBriefDescription()
	{
		return EngineFacade.getInstance().getText(briefDescriptionId);
	}

	public String getDetailedDescription()
	{
		return EngineFacade.getInstance().getText(detailedDescriptionId);
	}
	
	public short getId()
	{
		return id;
	}
	
	public int getOrderId()
	{
		return orderId;
	}

	public Parts[] getCompositionParts()
	{
		return compositionParts;
	}

	public Parts[] getDecompositionParts()
	{
		return decompositionParts;
	}
	
	public void dispose()
	{
		super.dispose();
		
		canComposeItems = null;
		canComposeItemIDs = null;

		for (int i = 0; i < compositionParts.length; i++)
		{
			compositionParts[i].dispose();
			compositionParts[i] = null;
		}
		for (int i = 0; i < decompositionParts.length; i++)
		{
			decompositionParts[i].dispose();
			decompositionParts[i] = null;
		}
	
		compositionParts = null;
		decompositionParts = null;
	}

}
