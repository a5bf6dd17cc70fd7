/*
 * Holds one trader's definition read from the stream: name and description text ids, a discount
 * byte, a reserve short, then three id lists for skills, goods and equipment. Texts are looked up
 * through EngineFacade on each call, and the list getters return the arrays read here until
 * dispose drops them.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;

import java.io.DataInputStream;

/**
 * <p>“Trader”</p>
 * <p>文件名：Trader.java</p>
 * <p>文件功能：商人</p>
 */
public final class Trader implements IData {

	private int nameId;
	private int descriptionId;
	private byte discount;
	private short reserve;
	private short[] skillIDs;
	private short[] goodsIDs;
	private short[] equipIDs;

	protected Trader(GameDataAddin addin) {
		super();
	}

	@Override
	public IData readData(DataInputStream in) throws Exception {
		nameId = in.readInt();
		descriptionId = in.readInt();
		discount = in.readByte();
		reserve = in.readShort();
		
		// Each list is a signed byte count followed by that many shorts, so a list holds at most
		// 127 ids; a count of 0 gives an empty array rather than null.
		byte len = in.readByte();
		skillIDs = new short[len];
		for (int i = 0; i < len; i++) {
			skillIDs[i] = in.readShort();
		}

		len = in.readByte();
		goodsIDs = new short[len];
		for (int i = 0; i < len; i++) {
			goodsIDs[i] = in.readShort();
		}

		len = in.readByte();
		equipIDs = new short[len];
		for (int i = 0; i < len; i++) {
			equipIDs[i] = in.readShort();
		}
		return this;
	}

	/**
	 * <p>获取“Name”</p>
	 *
	 * @return String 商人名
	 */
	public String getName() {
		return EngineFacade.getInstance().getText(nameId);
	}

	/**
	 * <p>获取“Description”</p>
	 *
	 * @return String 商人介绍
	 */
	public String getDescription() {
		return EngineFacade.getInstance().getText(descriptionId);
	}

	/**
	 * <p>获取“Discount”</p>
	 *
	 * @return byte 商人物价折扣
	 */
	public byte getDiscount() {
		return discount;
	}

	/**
	 * <p>获取“Reserve”</p>
	 *
	 * @return  short 商人预留值
	 */
	public short getReserve() {
		return reserve;
	}

	/**
	 * <p>获取“Skill”_“I” Ds[]</p>
	 *
	 * @return short[] 商人卖的技能
	 */
	public short[] getSkillIDs() {
		return skillIDs;
	}

	/**
	 * <p>获取“Goods”_“I” Ds[]</p>
	 *
	 * @return short[] 商人卖的物品
	 */
	public short[] getGoodsIDs() {
		return goodsIDs;
	}

	/**
	 * <p>获取“Equip”“I”Ds[]</p>
	 *
	 * @return short[] 商人卖的装备
	 */
	public short[] getEquipIDs() {
		return equipIDs;
	}

	@Override
	public void dispose() {
		// After this, the three list getters return null.
		skillIDs = null;
		goodsIDs = null;
		equipIDs = null;
	}
}
