/*
 * Holds per-instance equipment state: a level, 39 property values and custom ints. levelUp derives
 * property values from the owning Equipment's parameter table. read and write share one stream
 * layout: level, custom count and values, then property count and values. clone copies an instance
 * into a fresh 39-slot array.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import com.game.common.util.Disposable2;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_10MBoyomDrgezSrEq5.Configuration;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IOutput;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class EquipmentData implements Disposable2, IInput, IOutput {
	private Equipment equipment;
	private short level;
	private int[] propertyDatas;
	private int[] customDatas;

	/**
	 * With flag false propertyDatas stays null, so read skips the property section until levelUp
	 * or clone allocates it.
	 */
	public EquipmentData(Equipment equipment, boolean flag) {
		this.equipment = equipment;
		if (flag == true) {
			this.propertyDatas = new int[39];
		}
	}

	/**
	 * With flag true each valid row gets formula(level) starting from zero. Otherwise it adds
	 * formula(level) minus formula(old level) to the stored value, so other changes to it carry
	 * over, and only column 5 caps the result. Example: the formula gives 10 at level 1 and 14 at
	 * level 2, the stored value is 25 and the cap is 27; going from 1 to 2 gives 29, capped to 27.
	 */
	public void levelUp(int level, float[][] params, boolean flag) {
		final short old_level = this.level;
		this.level = (short) level;
		if (flag == true) {
			this.propertyDatas = new int[39];
		}

		for (int i = 0; i < propertyDatas.length; i++) {
			float[] param = params[i];
			if (LevelUpParam.isParamsValid(param) == true) {
				int cur = LevelUpParam.formula(level, param);
				int last = flag == true ? 0 : LevelUpParam.formula(old_level, param);
				int delta = cur - last;

				this.propertyDatas[i] += delta;
				// 下标5为属性上限
				if (this.propertyDatas[i] > param[5]) {
					this.propertyDatas[i] = (int) param[5];
				}
			}
		}
	}

	public int getMinValue(int eProperty) {
		return (int) this.equipment.getParams()[eProperty][4];
	}

	public int getMaxValue(int eProperty) {
		return (int) this.equipment.getParams()[eProperty][5];
	}

	/**
	 * Computed fresh for any level and clamped between columns 4 and 5; the stored propertyDatas
	 * are not consulted.
	 */
	public int getProperty(int eProperty, int level) {
		int result = LevelUpParam.formula(level, this.equipment.getParams()[eProperty]);
		result = Math.max(this.getMinValue(eProperty), result);
		result = Math.min(this.getMaxValue(eProperty), result);
		return result;
	}

	/** 设置等级，读取配置文件来实现升级加属性 **/
	public void setLevel(short level) {
		this.levelUp(level, this.equipment.getParams(), false);
	}

	/** 增加等级，读取配置文件来实现升级加属性 **/
	public void addLevel(short value) {
		// The sum is cast to short, so 32767 plus 1 wraps to -32768.
		this.setLevel((short) (this.level + value));
	}

	public short getLevel() {
		return this.level;
	}

	public void setCustomData(int index, int value) {
		this.customDatas[index] = value;
	}

	public int getCustomData(int index) {
		return this.customDatas[index];
	}

	public int[] getPropertyDatas() {
		return this.propertyDatas;
	}

	public Equipment getEquipment() {
		return this.equipment;
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		this.level = dis.readShort();

		short customLength = dis.readShort();
		// An existing array keeps its length: extra stream values are read and dropped, and slots
		// past the stream's count keep their old values.
		if (this.customDatas == null) {
			this.customDatas = new int[customLength];
		}
		for (int i = 0; i < customLength; i++) {
			if (i < this.customDatas.length) {
				this.customDatas[i] = dis.readInt();
			} else {
				dis.readInt();
			}
		}

		if (this.propertyDatas != null) {
			short count;
			if (Configuration.READ_GAME_ARCHIVE_VERSION >= 1) {
				count = dis.readShort();
			} else {
				// Archives below version 1 hold no count, and 32 values are read.
				count = 32;
			}
			for (int i = 0; i < count; i++) {
				this.propertyDatas[i] = dis.readInt();
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws Exception {
		dos.writeShort(this.level);

		dos.writeShort(this.customDatas.length);
		for (int i = 0; i < this.customDatas.length; i++) {
			dos.writeInt(this.customDatas[i]);
		}

		if (this.propertyDatas != null) {
			dos.writeShort(this.propertyDatas.length);
			for (int i = 0; i < this.propertyDatas.length; i++) {
				dos.writeInt(this.propertyDatas[i]);
			}
		}
	}

	public EquipmentData clone(float[][] params) {
		EquipmentData ed = new EquipmentData(this.equipment, true);
		ed.level = this.level;
		ed.customDatas = new int[this.customDatas.length];
		System.arraycopy(this.customDatas, 0, ed.customDatas, 0, this.customDatas.length);
		System.arraycopy(this.propertyDatas, 0, ed.propertyDatas, 0, this.propertyDatas.length);
		return ed;
	}

	@Override
	public void dispose() {
		this.customDatas = null;
		this.propertyDatas = null;
	}

	public byte getItemType() {
		return 0;
	}
}
