/*
 * Equipment is a static game-data record: readData reads the base Item fields, then type, level
 * limit, score and a 39-by-6 float table, then a template EquipmentData, which it levels to 0 from
 * that table. The key packs type and id, create clones the template, and equipmentDatas holds
 * instances that remove, clear and dispose release.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

public final class Equipment extends Item {
	private int key;
	private byte type;
	private short limitLevel;
	private int score;
	private EquipmentData equipmentData;
	/**
	 * One row of 6 floats per property; EquipmentData reads column 4 as the minimum and column 5
	 * as the maximum.
	 */
	private float[][] params;
	// 对应该类型Equipment的个性化数据
	public List<EquipmentData> equipmentDatas;

	protected Equipment(GameDataAddin gda) {
		super(gda);
		this.equipmentData = new EquipmentData(this, false);
		this.equipmentDatas = new ArrayList<EquipmentData>();
		this.params = new float[39][6];
	}

	@Override
	public IData readData(DataInputStream dis) throws Exception {
		super.readData(dis);
		this.type = dis.readByte();
		this.limitLevel = dis.readShort();
		this.score = dis.readInt();

		this.key = createKey(this.type, getId(), 0);

		for (int i = 0; i < this.params.length; i++) {
			for (int j = 0; j < this.params[i].length; j++) {
				this.params[i][j] = dis.readFloat();
			}
		}
		this.equipmentData.read(dis);
		// Runs only after the table and template are read. Flag true replaces the template's
		// property array with level-0 values, and the level read from the stream is reset to 0.
		this.equipmentData.levelUp(0, this.params, true);
		return this;
	}

	public float[][] getParams() {
		return this.params;
	}

	public int combineKey(int key) {
		// The low 16 bits from earlier calls are cleared first, so only the type and id bits are kept.
		this.key = (this.key & ~0xFFFF) | key;
		return this.key;
	}

	public int getKey() {
		return this.key;
	}

	public byte getType() {
		return this.type;
	}

	public short getLimitLevel() {
		return this.limitLevel;
	}

	public int getScore() {
		return this.score;
	}

	/**
	 * 获取装备属性
	 */
	public int[] getPropertyDatas() {
		return this.equipmentData.getPropertyDatas();
	}

	public EquipmentData getEquipmentData() {
		return this.equipmentData;
	}

	public EquipmentData create() {
		return this.equipmentData.clone(this.params);
	}

	public boolean add(EquipmentData equipmentData) {
		// A duplicate, judged by equals, is refused and false is returned.
		return this.equipmentDatas.contains(equipmentData) ? false : this.equipmentDatas.add(equipmentData);
	}

	public void remove(EquipmentData equipmentData) {
		this.equipmentDatas.remove(equipmentData);
		equipmentData.dispose();
	}

	public void clear() {
		for (EquipmentData ed : this.equipmentDatas) {
			ed.dispose();
		}
		this.equipmentDatas.clear();
	}

	@Override
	public void dispose() {
		super.dispose();
		this.params = null;
		this.equipmentData.dispose();
		this.equipmentData = null;
		for (EquipmentData ed : this.equipmentDatas) {
			ed.dispose();
		}
		this.equipmentDatas.clear();
		this.equipmentDatas = null;
	}

	@Override
	public byte getItemType() {
		return 0;
	}

	/**
	 * Type 2 and id 5 give 0x20050000. Ids must stay below 4096 to keep clear of the type bits,
	 * and the low 16 bits are left for combineKey.
	 */
	private static int createKey(int type, int iid, int juiceID) {
		return (type << 28) | (iid << 16) | juiceID;
	}
}
