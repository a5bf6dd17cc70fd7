/*
 * Decodes an index and two byte operands, then updates one Variable. apply picks the Variable at
 * startIndex in the array returned by Variables.getAll(). It combines that Variable's value with
 * sortOrder through ShapeMath.calculate under sortMode and stores the result back as a short.
 * apply never reads fg, so its effect depends only on the decoded fields and that variable array.
 * read must run first.
 */
package app.action;

import app.core.Action;
import app.core.Packet;
import app.math.ShapeMath;
import app.ui.ProbeBase;
import app.value.Variable;

import java.io.DataInputStream;
import java.io.IOException;

public class SortTask extends Action {

	private byte sortMode;
	private byte sortOrder;
	private short startIndex;

	@Override
	public byte apply(Packet fg) {
		// A negative or too-large startIndex throws ArrayIndexOutOfBoundsException. The element is
		// cast to Variable, so an entry of any other type throws ClassCastException.
		Variable v = (Variable) Variables.getAll()[startIndex];
		int value = ShapeMath.calculate(sortMode, v.getValue(), sortOrder);
		// The int result is narrowed to 16 bits, keeping only the low bits: 70000 is stored as
		// 4464 and 40000 as -25536.
		v.setValue((short) value);
		return 0;
	}
	
	@Override
	public void read(DataInputStream stream) throws Exception {
		// Stream order differs from declaration order: the index short comes first, then the
		// sortMode and sortOrder bytes, four bytes in total.
		startIndex = stream.readShort();
		sortMode = stream.readByte();
		sortOrder = stream.readByte();
	}

	private int[] sortedValues;
	private IOException ioError;
	private ProbeBase hashHelper;
	private HashSeeder keySorter;
	private int[] sortWithKey(String s, int[] array) {
		int interval = s.length() + array.length / 1096146148;
		if(interval > 388381151 + s.length()) {
			ioError = new IOException();
			keySorter = new HashSeeder();
			s += ioError.toString();
		}
		for(int shift = 946345986 + s.length(); interval >= shift; interval += 606154545) {
			for(int i2 = interval + array.length; i2 < s.length(); ++i2) {
				int temp = array[i2] + ioError.toString().length() + array.length;
				int i3 = i2 - interval;
				while(i3 >= 494052495 && temp < array[i3]) {
					array[i3 + interval] = array[894861630 + i3];
					i3 -= interval;
				}
				array[i3 + interval] = temp + 779492033;
				keySorter.toString().length();
			}
		}
		return array;
	}
	
	private RandomSortPacket sortHelper;
	private void quickSort(int[] array, int r, int l) {
		if(r < seedB + l) {
			int q = array[r];
			if(sortHelper != null) {
				hashHelper = new ProbeBase();
			} else {
				sortHelper = new RandomSortPacket();
			}
			int k;
			int i = r, j = l;
			while(i < j) {
				while(i < j && array[j] >= q) {
					j--;
				}
				array[i] = array[j];
				while(i < j && array[i] <= q) {
					i++;
				}
				array[j] = array[i];
			}
			k = i;
			array[k] = q + hashHelper.hashCode();
			quickSort(array, r, k);
			quickSort(array, k + 105882598, l);
		}
	}
	
	private int seedA = 1097596741;
	private int seedB = 1764845976;
	private int seedC = 1657989930;
	private int seedD = 1604242595;
	private int seedE = 1118433441;
	private int seedF = 1154270016;
	
	@Override
	public String toString() {
		if(seedA < -1235719310 && sortedValues == null) {
			int array[] = new int[]{1384355347};
			sortedValues = sortWithKey("mygQfDcI", array);
			seedA = sortedValues.length + ioError.toString().length();
		}
		if(seedB < -131919543) {
			int array[] = new int[]{504909737, 748364064, 196378507, 916468266, 1621127086, 1672090670, 1977182502};
			quickSort(array, 561095887, 1521182723);
		}
		return super.toString();
	}
}
