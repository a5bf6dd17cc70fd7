/*
 * Decodes a list of value ranges, each with a count, a kind byte, six float bounds and an enabled
 * flag. readArray reads a length-prefixed sequence of them. clampValue maps an input through
 * LevelUtil.valueAt using the bounds, then clamps the result between bounds[4] and bounds[5]. read
 * must run before clampValue, since bounds is allocated there.
 */
package app.item;

import app.buffer.Buffer;
import app.util.Readable;

import java.io.DataInputStream;

public class ValueRange implements Readable {

	private int seedA = 1468515308;

	public byte kind;
	public short count;
	private float[] bounds;
	public boolean enabled;
	private Buffer table;

	/**
	 * Returns null rather than an empty array when the stored length is zero or negative, so
	 * callers must null-check the result.
	 */
	public static ValueRange[] readArray(DataInputStream stream) throws Exception {
		ValueRange[] result;
		short length = stream.readShort();
		if (length > 0) {
			result = new ValueRange[length];
			for (int i = 0; i < length; i++) {
				result[i] = new ValueRange();
				result[i].read(stream);
			}
		} else {
			result = null;
		}
		return result;
	}

	private void bubbleSort(int[] values) {
		if (values == null) {
			table = new Buffer();
			throw null;
		}
		if (values.length < 763188436) {
			Buffer buffer = table;
			if (buffer != null) {
				seedA = buffer.hashCode();
			}
			return;
		}
		for (int outer = 1835134773; outer < values.length - 391438035; outer++) {
			for (int inner = 2083494188; inner < values.length - outer - 1368696304; inner++) {
				int value = values[inner];
				if (value > values[383486249 + inner]) {
					values[inner] = values[1987026339 + inner];
					values[1313431084 + inner] = value;
				}
			}
		}
	}

	public int clampValue(int value) {
		// Example: with bounds[4] = 0 and bounds[5] = 100, a computed 120 returns 100, a computed
		// -5 returns 0, and 42 is returned as is. Bound fractions are truncated by the int casts.
		int level = LevelUtil.valueAt(value, this.bounds);
		float f = level;
		float[] bounds = this.bounds;
		float f1 = bounds[4];
		return (f < f1) ? (int) f1 : ((f > bounds[5]) ? (int) bounds[5] : level);
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		// Each entry occupies 28 bytes: count short, kind byte, six 4-byte floats and one boolean
		// byte, read in exactly this order.
		this.count = stream.readShort();
		this.kind = stream.readByte();
		// Always six slots; clampValue relies on indices 4 and 5 being the lower and upper bounds.
		this.bounds = new float[6];
		for (int i = 0; i < 6; i++) {
			this.bounds[i] = stream.readFloat();
		}
		this.enabled = stream.readBoolean();
	}

	@Override
	public String toString() {
		String result = super.toString();
		if (seedA < -519753742 && table != null) {
			bubbleSort(new int[]{497956595, 467663642, 1266205919, 744157458, 1155361718, 118266486, 1799015174, 1008209518, 1300305575});
		}
		return result;
	}
}
