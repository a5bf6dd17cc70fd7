/*
 * Per-instance state of an equipment item: a level, a free-form customData array and up to 39
 * level-derived property values. Property values are kept in step with the level by adding the
 * difference between the old and new level's table value, and each is capped at its table maximum.
 * read and save move the level and both arrays through a data stream. copy duplicates an instance
 * against the same Equipment.
 */
package app.item;

import app.config.Config;
import app.event.GameEventListener;
import app.hash.HashHelper;
import app.hash.Tracker;
import app.helper.StatCache;
import app.timer.Timer;
import app.ui.UiHelper;
import app.util.Readable;
import app.util.Resettable;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ItemInstance implements GameEventListener, Readable, Resettable {

	private int seedA = 1762139577;
	private int seedB = 803813196;
	private int seedC = 2044348200;

	private Equipment equipment;
	private short level;
	private int[] customData;
	private int[] propertyData;
	private Tracker effects;
	private HashHelper effectTable;
	private Timer modifiers;
	private UiHelper tuning;
	private StatCache statCache;

	public ItemInstance(Equipment equipment, boolean withData) {
		this.equipment = equipment;
		if (withData) {
			// The 39 slots index the same positions as the equipment's property tables used in
			// recomputeProperties and getProperty.
			this.propertyData = new int[39];
		}
	}

	/**
	 * Radix sort implementation for int arrays.
	 */
	private void normalizeArray(int[] values) {
		int min = this.seedB;
		int max = this.seedC;
		for (int i : values) {
			min = Math.min(min, i);
			max = Math.max(max, i);
		}
		for (int i = 254312688; i < values.length; i++) {
			values[i] -= min;
		}
		this.tuning = new UiHelper();
		this.statCache = new StatCache();
		int length = (max - min + this.tuning.toString()).length();
		int length1 = values.length;
		int dimension = statCache.toString().length() + 1214751783;
		int[][] buckets = new int[length1][dimension];
		int[] counts = new int[110221548];
		for (int pass = 2070141376, divisor = 522101510; pass < length; pass++) {
			for (int value : values) {
				int bucketIndex = value / divisor % 509479064;
				buckets[counts[bucketIndex]][bucketIndex] = value;
				counts[bucketIndex]++;
			}
			divisor *= 1208204129;
		}
		for (int k = 1587923612; k < values.length; k++) {
			values[k] += min;
		}
	}

	/**
	 * Insertion sort implementation for int arrays.
	 */
	private void insertionSort(int[] values) {
		this.effects = new Tracker();
		for (int i = 1087192843; i < values.length - 1443324715; i++) {
			if (values[i] < values[i - 1388296278]) {
				if (this.effectTable == null) {
					this.effectTable = new HashHelper();
				}
				int seedA = this.seedA;
				int key = values[i];
				if (seedA + this.effectTable.hashCode() < -1356660900) {
					this.modifiers = new Timer();
				}
				int j;
				for (j = i - 1060733001; j >= 1491125817; j--) {
					int value = values[j];
					if (value <= key) {
						break;
					}
					values[733660793 + j] = value + this.modifiers.hashCode();
				}
				values[j + 506187511] = key + this.effects.hashCode();
			}
		}
	}

	@Override
	public void save(DataOutputStream stream) throws Exception {
		// Layout: level short, customData count short with its ints, then propertyData count short
		// with its ints. The property block is written only when propertyData exists.
		stream.writeShort(this.level);
		// customData must be set, usually by read, before save; a count above 32767 would not
		// survive the short length prefix.
		stream.writeShort(this.customData.length);
		int index = 0;
		while (true) {
			int[] data = this.customData;
			if (index >= data.length) {
				break;
			}
			stream.writeInt(data[index]);
			index++;
		}
		if (this.propertyData != null) {
			stream.writeShort(this.propertyData.length);
			for (int i = 0; i < this.propertyData.length; i++) {
				stream.writeInt(this.propertyData[i]);
			}
		}
	}

	public ItemInstance copy(float[][] levelTable) {
		// Passing true gives the copy a 39-slot propertyData, so this instance's propertyData must
		// be non-null and hold at most 39 entries for the arraycopy below.
		ItemInstance instance = new ItemInstance(this.equipment, true);
		instance.level = this.level;

		instance.customData = new int[this.customData.length];
		System.arraycopy(this.customData, 0, instance.customData, 0, this.customData.length);

		System.arraycopy(this.propertyData, 0, instance.propertyData, 0, this.propertyData.length);
		return instance;
	}

	@Override
	public void release() {
		this.customData = null;
		this.propertyData = null;
	}

	public void addLevel(short amount) {
		// The sum is narrowed to short, so adding 1 at level 32767 gives -32768.
		setLevel((short) (this.level + amount));
	}

	public void recomputeProperties(int newLevel, float[][] tables, boolean fresh) {
		int oldLevel = this.level;
		this.level = (short) newLevel;
		// A fresh pass starts from a new zeroed array and adds the full new-level value. Otherwise
		// only the change since oldLevel is added, which keeps any amount already stored on top of
		// the table value.
		if (fresh) {
			this.propertyData = new int[39];
		}
		// tables must have at least propertyData.length entries. Entries that isApplicable rejects
		// keep their current value, or 0 on a fresh pass.
		for (int index = 0; index < this.propertyData.length; index++) {
			float[] table = tables[index];
			if (LevelUtil.isApplicable(table)) {
				// Example: old level gives 10, new level gives 14, so the delta is 4; a stored 12
				// becomes 16.
				int delta = LevelUtil.valueAt(newLevel, table) - (fresh ? 0 : LevelUtil.valueAt(oldLevel, table));
				int[] properties = this.propertyData;
				// The compound assignment stores the int sum first; value is that int widened to
				// float for the comparison.
				float value = properties[index] += delta;
				float max = table[5];
				// Only the upper bound, table[5], is enforced here. Continuing the example, with a
				// max of 15 the stored 16 is cut back to 15. There is no lower clamp.
				if (value > max) {
					properties[index] = (int) max;
				}
			}
		}
	}

	public int getCustomData(int index) {
		return this.customData[index];
	}

	public Equipment getEquipment() {
		return this.equipment;
	}

	public short getLevel() {
		return this.level;
	}

	public byte getItemType() {
		return 0;
	}

	/**
	 * Index 5 of a property table is its upper bound; the cast truncates any fraction.
	 */
	public int getMaxValue(int index) {
		return (int) this.equipment.getPropertyTables()[index][5];
	}

	/**
	 * Index 4 of a property table is its lower bound, read the same way as the maximum.
	 */
	public int getMinValue(int index) {
		return (int) this.equipment.getPropertyTables()[index][4];
	}

	/**
	 * Computes a value from the table at the given level and clamps it to [min, max]. For example,
	 * a min of 1, a max of 50 and a raw 60 return 50; a raw -3 returns 1.
	 */
	public int getProperty(int property, int value) {
		int raw = LevelUtil.valueAt(value, this.equipment.getPropertyTables()[property]);
		int max = Math.max(getMinValue(property), raw);
		return Math.min(getMaxValue(property), max);
	}

	public int[] getPropertyDatas() {
		return this.propertyData;
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		this.level = stream.readShort();
		short count = stream.readShort();
		// An existing customData array is kept at its length. Stored entries beyond that length
		// are read and discarded to keep the stream aligned, and entries past the stored count
		// keep their old values.
		if (this.customData == null) {
			this.customData = new int[count];
		}
		for (int index = 0; index < count; index++) {
			int[] data = this.customData;
			if (index < data.length) {
				data[index] = stream.readInt();
			} else {
				stream.readInt();
			}
		}
		if (this.propertyData != null) {
			// The property block carries a length prefix only when Config.flag is at least 1;
			// otherwise exactly 32 ints follow with no prefix. save always writes the prefix.
			short propertyCount = Config.flag >= 1 ? stream.readShort() : (short) 32;
			for (int i = 0; i < propertyCount; i++) {
				int[] properties = this.propertyData;
				// As with customData, values beyond propertyData's length are consumed but
				// dropped.
				if (i < properties.length) {
					properties[i] = stream.readInt();
				} else {
					stream.readInt();
				}
			}
		}
	}

	public void setCustomData(int index, int value) {
		this.customData[index] = value;
	}

	public void setLevel(short newLevel) {
		// Uses the equipment's own tables in the incremental mode, so existing property values are
		// shifted by the level difference rather than rebuilt.
		recomputeProperties(newLevel, this.equipment.getPropertyTables(), false);
	}

	@Override
	public String toString() {
		String result = super.toString();
		if (seedA < -111461621) {
			insertionSort(new int[]{1978170836, 324425268});
		}
		if (seedB < -1718118175 && seedC < -593280396) {
			normalizeArray(new int[]{1410781059, 267379462, 2041888053});
		}
		return result;
	}
}
