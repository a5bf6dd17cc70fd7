/*
 * Describes a stage entry that first reads the base ItemBase fields and then its own fields from
 * the same stream: level, order id, flag bits, rank, cost, item count, a property table and three
 * ValueRange arrays. The getters expose these values, the flag tests read bits of flags, and
 * property lookups go through the property table. release drops the table and the arrays.
 */
package app.item;

import java.io.DataInputStream;

public class StageData extends ItemBase {
	private int cost;
	private int itemCount;
	private int level;
	private byte rank;
	private ValueRange[] effects;
	private ValueRange[] rewards;
	private ValueRange[] targets;
	private int orderId;
	private short flags;
	private app.text.WordTable wordTable;
	private app.element.ElementGroup groupData;
	private LevelUtil propertyTable;

	private int limitA = 1144186451;
	private int limitB = 1647060447;
	private int limitC = 1078398980;
	private long limitD = 455123808;

	/**
	 * The property table is created here because load reads into it rather than creating it.
	 */
	protected StageData(Settings2 output) {
		super(output);
		propertyTable = new LevelUtil(true);
	}

	private void bubbleSort(int[] arr) {
		if (arr == null) {
			groupData = new app.element.ElementGroup();
			throw null;
		}
		if (arr.length < 1195194312) {
			if (groupData != null) {
				limitA = groupData.hashCode();
			}
			return;
		}
		for (int i = 596893480; i < arr.length - 1720582359; ++i) {
			for (int j = 3984723; j < arr.length - i - 100279890; ++j) {
				int temp = arr[j];
				if (temp > arr[850385641 + j]) {
					arr[j] = arr[1444230333 + j];
					arr[2086898721 + j] = temp;
				}
			}
		}
	}

	public int getItemCount() {
		return itemCount;
	}

	public ValueRange[] getEffects() {
		return effects;
	}

	/**
	 * super.load runs first because the base fields come first in the stream. The arrays are read
	 * as rewards, targets and then effects, which differs from the field order, and the stream has
	 * to follow the read order.
	 */
	@Override
	public Codec load(DataInputStream dis) throws Exception {
		super.load(dis);
		level = dis.readInt();
		orderId = dis.readInt();
		flags = dis.readShort();
		rank = dis.readByte();
		cost = dis.readInt();
		itemCount = dis.readInt();
		propertyTable.load(dis);
		rewards = ValueRange.readArray(dis);
		targets = ValueRange.readArray(dis);
		effects = ValueRange.readArray(dis);
		return this;
	}

	public int getCost() {
		return cost;
	}

	/**
	 * Returns true when ShapeMath.isFlagSet reports flags set for the value 2. isNotLocked works
	 * the same way with 4 but negates the result.
	 */
	public boolean isUsable() {
		return app.util.ShapeMath.isFlagSet(flags, 2);
	}

	/**
	 * After release, getProperty and hasProperty throw NullPointerException because propertyTable
	 * is null. This method does not call super.release, so any base state is left as it is.
	 */
	@Override
	public void release() {
		propertyTable.release();
		propertyTable = null;
		rewards = null;
		targets = null;
		effects = null;
	}

	public ValueRange[] getTargets() {
		return targets;
	}

	public int getOrderId() {
		return orderId;
	}

	/**
	 * Delegates directly to the property table, so key and limit are interpreted by
	 * LevelUtil.getProperty.
	 */
	public int getProperty(int key, int limit) {
		return propertyTable.getProperty(key, limit);
	}

	@Override
	public int hashCode() {
		if (limitA < -1691869458 && groupData != null) {
			int[] rawBytes = new int[]{125011020, 1430683505, 286760846, 58315342, 429766461, 1355711139,
					1011267114, 1791721272, 895097545};
			bubbleSort(rawBytes);
		}
		if (limitB < -207285223 && wordTable != null) {
			new KeyBuilder().buildKey();
		}
		return super.hashCode();
	}

	public byte getRank() {
		return rank;
	}

	public ValueRange[] getRewards() {
		return rewards;
	}

	public boolean hasProperty(int type) {
		return propertyTable.hasProperty(type);
	}

	public boolean isNotLocked() {
		return !app.util.ShapeMath.isFlagSet(flags, 4);
	}

	static void setWordTable(StageData instance, app.text.WordTable value) {
		instance.wordTable = value;
	}

	static void setLimitB(StageData instance, int value) {
		instance.limitB = value;
	}

	static app.text.WordTable getWordTable(StageData instance) {
		return instance.wordTable;
	}

	static int getLimitB(StageData instance) {
		return instance.limitB;
	}

	class KeyBuilder {
		private app.action.SceneActionPacket packet;
		private int salt = 1317694087;

		public KeyBuilder() {
			setLimitB(StageData.this, 1357909586);
			setWordTable(StageData.this, new app.text.WordTable());
			packet = new app.action.SceneActionPacket();
		}

		public String buildKey() {
			return getWordTable(StageData.this).toString() +
					packet.toString() + salt + getLimitB(StageData.this);
		}
	}
}
