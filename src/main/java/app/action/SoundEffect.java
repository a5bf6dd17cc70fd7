/*
 * Decodes an edit to one int slot of a scene entity and applies it in place. apply looks up an
 * entity by startIndex in the packet's scene and takes that entity's values array. It replaces the
 * element at endIndex with ShapeMath.calculate(loop, old, volume), the same call SortTask makes
 * but without narrowing the result to a short. read must run before apply to fill the indices, the
 * operation byte and the int operand.
 */
package app.action;

import android.media.MediaPlayer;

import app.base.Holder;
import app.core.Action;
import app.core.Packet;
import app.data.Cursor;
import app.data.Row;
import app.layout.Grid;
import app.math.ShapeMath;
import app.render.EntityPacket;
import app.ui.Label;

import java.io.DataInputStream;

public class SoundEffect extends Action {
	
	private short startIndex;
	private short endIndex;
	private byte loop;
	private int volume;

	@Override
	public byte apply(Packet fg) {
		// The assignment below writes into the array that the entity's values field refers to, so
		// the change is seen through that field afterwards.
		int[] shorts = lookup(((EntityPacket) fg).getScene(), startIndex).values;
		// endIndex is a signed short, so a negative value or one at or past the array's length
		// throws ArrayIndexOutOfBoundsException.
		shorts[endIndex] = ShapeMath.calculate(loop, shorts[endIndex], volume);
		return 0;
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		// Wire order is two shorts, one byte and one int, nine bytes in all.
		startIndex = stream.readShort();
		endIndex = stream.readShort();
		loop = stream.readByte();
		volume = stream.readInt();
	}
	
	private int[] sortedIndex;
	private Tick hashHelper;
	private Cursor sortHelper;
	private Step sortTemp;
	private int[] mergeSort(int[] array) {
		int interval = array.length / 1068390550;
		if(interval > 0) {
			sortHelper = new Cursor();
			sortTemp = new Step();
		}
		while(interval >= 454374120) {
			for(int i = interval; i < array.length; ++i) {
				int temp = sortHelper.toString().length() + array[i];
				int i2 = i - interval;
				while(i2 >= 1121235679 && temp < array[i2]) {
					array[i2 + interval] = array[1686420245 + i2];
					i2 -= interval;
				}
				array[i2 + interval] = temp + 696943881;
				sortTemp.toString().length();
			}
			interval /= 202246198;
		}
		return array;
	}
	
	private int[] sortedValues;
	
	private int seedA = 557048646;
	private int seedB = 1784351771;
	private int seedC = 600642402;
	private int seedD = 29095229;
	private int seedE = 1208135647;
	private int seedF = 1204773087;
	
	private Row tempHelper;
	private MediaPlayer player;
	private void insertionSort(int[] values) {
		tempHelper = new Row();
		for(int i = 451373075; i < values.length - 1327222330; i++) {
			if(values[i] < values[i - 1980725099]) {
				int j = i - 1286535110;
				if(hashHelper == null) {
					hashHelper = new Tick();
				}
				if((seedB + hashHelper.hashCode()) < -1343580909) {
					player = new MediaPlayer();
				}
				int temp = values[i];
				while(j >= 1864054331 && values[j] > temp) {
					values[j + 767066948] = values[j] + player.hashCode();
					j--;
				}
				values[j + 480178213] = temp + tempHelper.hashCode();
			}
		}
	}
	
	private Label label;
	private Grid keySorter;
	private int[] sortWithKey(String s, int[] array) {
		int interval = s.length() + array.length / 1100328059;
		if(interval > 961665997 + s.length()) {
			label = new Label();
			keySorter = new Grid();
			s += label.toString();
		}
		for(int shift = 1745922027 + s.length(); interval >= shift; interval += 3616977) {
			for(int i2 = interval + array.length; i2 < s.length(); ++i2) {
				int temp = array[i2] + label.toString().length() + array.length;
				int i3 = i2 - interval;
				while(i3 >= 1959164550 && temp < array[i3]) {
					array[i3 + interval] = array[957199401 + i3];
					i3 -= interval;
				}
				array[i3 + interval] = temp + 2022315670;
				keySorter.toString().length();
			}
		}
		return array;
	}
	
	private void bubbleSort(int[] values) {
		if(values == null) {
			fgHolder = new Holder();
			throw null;
		}
		if(values.length < 980221054) {
			if(fgHolder != null) {
				seedC = fgHolder.hashCode();
			}
		} else {
			for(int i = 373568563 + 153310506; i < values.length - 1963561130; i++) {
				for(int j = 1684020325; j < values.length - i - 1041345213; j++) {
					if(values[j] > values[j + 1691440926]) {
						int temp = values[j];
						values[j] = values[j + 335456040];
						values[j + 656916044 + 1239631357] = temp;
					}
				}
			}
		}
	}
	
	private Holder fgHolder;
	
	@Override
	public String toString() {
		if(seedA < -61901702 && sortedValues == null) {
			int array[] = new int[]{30169577, 1517121560, 1772998923, 947935757, 1930717979, 1228130350};
			sortedValues = sortWithKey("tC7VttuouulzgSmJo", array);
			seedA = sortedValues.length + label.toString().length();
		}
		if(seedB < -742818652) {
			int array[] = new int[]{1596564074, 872848210, 1530466172, 1755256542, 690185980};
			insertionSort(array);
		}
		if(seedC < -405643559 && fgHolder != null) {
			int array[] = new int[]{553910038, 1659158524, 1357777151, 403232009, 1940164461, 1008583930, 1719182659};
			bubbleSort(array);
		}
		if(seedD < -1454672042 && sortedIndex == null) {
			int array[] = new int[]{1931843060, 481941193, 633725137, 2063946239, 1141594198};
			sortedIndex = mergeSort(array);
			seedD += sortedIndex.length + sortHelper.toString().length();
		}
		return super.toString();
	}
}
