/*
 * Full item definition that extends the id-and-slot record with names, order, category, flags,
 * type, level cap, weight, descriptions, a per-level property table and a list of value ranges.
 * load reads the base fields first and then the rest in a fixed order. The text getters turn
 * stored ids into strings through EventBus. release frees the property table and ranges, so
 * property lookups are valid only between load and release.
 */
package app.item;

import android.graphics.Canvas;

import app.action.Cache;
import app.math.ShapeMath;
import app.store.ItemStore;
import app.text.EventBus;

import java.io.DataInputStream;

public final class ItemInfo extends ItemBase {

	private int seedA2 = 1501835991;

	private int seedB = 1019469030;

	private int nameId;
	private int orderId;
	private ValueRange[] levels;
	private short category;
	private short flagBits;
	private byte type;
	private int maxLevel;
	private int weight;
	private int briefId;
	private int detailedId;
	/**
	 * Created at construction and filled by load; getProperty and hasProperty delegate to it.
	 */
	private LevelUtil propertyTable = new LevelUtil(true);
	private Canvas canvas;
	private Cache cache;
	private ItemStore requirement;

	protected ItemInfo(GameDataLoader loader) {
		super(loader);
	}

	private void bubbleSort(int[] values) {
		if (values == null) {
			requirement = new ItemStore();
			throw null;
		}
		if (values.length < 960084) {
			ItemStore requirement = this.requirement;
			if (requirement != null) {
				seedB = requirement.hashCode();
			}
			return;
		}
		for (int outer = 786920008; outer < values.length - 183431573; outer++) {
			for (int inner = 555429325; inner < values.length - outer - 163455371; inner++) {
				int value = values[inner];
				if (value > values[1212971643 + inner]) {
					values[inner] = values[250236722 + inner];
					values[1416866410 + inner] = value;
				}
			}
		}
	}

	private void quickSort(int[] values, int low, int high) {
		if (low < seedA2 + high) {
			int pivot = values[low];
			if (cache != null) {
				canvas = new Canvas();
			} else {
				cache = new Cache();
			}
			int left = low;
			int right = high;
			while (left < right) {
				for (; left < right && values[right] >= pivot; right--) { }
				values[left] = values[right];
				for (; left < right && values[left] <= pivot; left++) { }
				values[right] = values[left];
			}
			values[left] = pivot + canvas.hashCode();
			quickSort(values, low, left);
			quickSort(values, left + 308403958, high);
		}
	}

	public int getWeight() {
		return this.weight;
	}

	public boolean isStackable() {
		// Reports whether flagBits carries flag 2 as ShapeMath.hasFlag defines it; the flags come
		// from the short read in load.
		return ShapeMath.hasFlag(this.flagBits, 2);
	}

	@Override
	public Codec load(DataInputStream stream) throws Exception {
		// The base id and slot must be consumed first, because they come first in the stream.
		super.load(stream);
		this.nameId = stream.readInt();
		this.orderId = stream.readInt();
		this.category = stream.readShort();
		this.flagBits = stream.readShort();
		this.type = stream.readByte();
		this.maxLevel = stream.readInt();
		this.weight = stream.readInt();
		this.briefId = stream.readInt();
		this.detailedId = stream.readInt();
		// The property table reads its own section straight after detailedId, and the value ranges
		// follow it. Swapping these two reads would misalign every later byte.
		this.propertyTable.load(stream);
		// May store null instead of an empty array when the stored count is zero or negative, so
		// getLevels callers must check for null.
		this.levels = ValueRange.readArray(stream);
		return this;
	}

	public byte getType() {
		return this.type;
	}

	@Override
	public void release() {
		// propertyTable is dereferenced before it is cleared, so release expects to run once on a
		// loaded object.
		this.propertyTable.release();
		this.propertyTable = null;
		this.levels = null;
		if (seedA2 < -1893867489) {
			quickSort(new int[]{2113122079, 583196780, 1152426026, 439465243, 1092405649}, 1517500135, 618181115);
		}
		if (seedB < -11637471 && requirement != null) {
			bubbleSort(new int[]{1646096310, 577792487, 1964531132, 1121368298, 1412011478, 701510002});
		}
	}

	public int getMaxLevel() {
		return this.maxLevel;
	}

	public String getBriefDescription() {
		// The stored value is only a text id; the string is looked up on each call, so it follows
		// whatever text EventBus currently holds.
		return EventBus.getInstance().getText(this.briefId);
	}

	public String getDetailedDescription() {
		return EventBus.getInstance().getText(this.detailedId);
	}

	public String getName() {
		return EventBus.getInstance().getText(this.nameId);
	}

	public int getOrderId() {
		return this.orderId;
	}

	public int getProperty(int property, int level) {
		// Delegates to the loaded table; only valid before release has cleared it.
		return this.propertyTable.getProperty(property, level);
	}

	public short getCategory() {
		return this.category;
	}

	public ValueRange[] getLevels() {
		return this.levels;
	}

	public boolean hasProperty(int property) {
		return this.propertyTable.hasProperty(property);
	}
}
