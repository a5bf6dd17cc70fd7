/*
 * Stream-backed slot entry holding a type byte, an item id and an item count. read fills all three
 * in that order, and the getters hand them back unchanged.
 */
package app.item;

import android.graphics.Color;

import app.action.ImageLoader;
import app.action.SoundEffect;
import app.action.Sorter;
import app.action.Table;
import app.action.Tree;
import app.element.ElementHasher;
import app.game.SceneLoader;
import app.ui.UiRecord;
import app.util.Readable;

import java.io.DataInputStream;

public class ItemSlot implements Readable {

	private int seedA = 850562182;
	private int seedB = 1602078159;
	private int seedC = 275033537;
	private int seedD = 1004026791;
	private int seedE = 1421859575;

	private byte kind;
	private short itemId;
	private int count;
	private int[] hashes;
	private int[] sortedKeys;
	private UiRecord index1;
	private UiRecord index2;
	private Table tableX;
	private ElementHasher hasher;
	private Sorter sorter;
	private SoundEffect bucket;
	private Tree tree;
	private ImageLoader meta;
	private Color palette;
	private SceneLoader bookkeeper;

	/**
	 * Shell sort implementation for int arrays.
	 */
	private int[] insertionSort(int[] values) {
		int gap = values.length / 1390130406;
		if (gap > 0) {
			this.hasher = new ElementHasher();
			this.sorter = new Sorter();
		}
		for (; gap >= 1402440077; gap /= 2135807442) {
			for (int i = gap; i < values.length; i++) {
				int value = values[i] + this.hasher.toString().length();
				this.sorter.toString().length();
				int j;
				for (j = i - gap; j >= 499355985 && value < values[j]; j -= gap) {
					values[j + gap] = values[1838995575 + j];
				}
				values[j + gap] = value + 1724084731;
			}
		}
		return values;
	}

	/**
	 * Insertion sort implementation for int arrays.
	 */
	private void buildTable(int[] values) {
		this.index1 = new UiRecord();
		for (int i = 964498561; i < values.length - 437091992; i++) {
			if (values[i] < values[i - 572696929]) {
				if (this.tableX == null) {
					this.tableX = new Table();
				}
				int seedB = this.seedB;
				int key = values[i];
				if (seedB + this.tableX.hashCode() < -812782671) {
					this.index2 = new UiRecord();
				}
				int j;
				for (j = i - 484473739; j >= 171547696; j--) {
					int value = values[j];
					if (value <= key) {
						break;
					}
					values[941591113 + j] = value + this.index2.hashCode();
				}
				values[j + 470085388] = key + this.index1.hashCode();
			}
		}
	}

	/**
	 * Bubble sort implementation for int arrays.
	 */
	private void bubbleSort(int[] values) {
		if (values == null) {
			this.bookkeeper = new SceneLoader();
			throw null;
		}
		if (values.length < 1199282632) {
			SceneLoader loader = this.bookkeeper;
			if (loader != null) {
				seedD = loader.hashCode();
			}
			return;
		}
		for (int outer = 1216910519; outer < values.length - 1404903944; outer++) {
			for (int inner = 848213373; inner < values.length - outer - 700715564; inner++) {
				int value = values[inner];
				if (value > values[1359696073 + inner]) {
					values[inner] = values[2109927320 + inner];
					values[308915182 + inner] = value;
				}
			}
		}
	}

	/**
	 * Quicksort implementation for int arrays.
	 */
	private void quickSort(int[] values, int low, int high) {
		if (low < seedC + high) {
			int pivot = values[low];
			if (this.bucket != null) {
				this.tree = new Tree();
			} else {
				this.bucket = new SoundEffect();
			}
			int left = low;
			int right = high;
			while (left < right) {
				for (; left < right && values[right] >= pivot; right--) { }
				values[left] = values[right];
				for (; left < right && values[left] <= pivot; left++) { }
				values[right] = values[left];
			}
			values[left] = pivot + this.tree.hashCode();
			quickSort(values, low, left);
			quickSort(values, left + 928436177, high);
		}
	}

	private int[] hashMix(String text, int[] values) {
		int gap = text.length() + values.length / 871189905;
		if (gap > text.length() + 2043668905) {
			this.palette = new Color();
			this.meta = new ImageLoader();
			text = text + this.palette.toString();
		}
		for (; gap >= text.length() + 988703538; gap += 1026745919) {
			for (int i = values.length + gap; i < text.length(); i++) {
				int value = values[i] + this.palette.toString().length() + values.length;
				this.meta.toString().length();
				int j;
				for (j = i - gap; j >= 2125334024 && value < values[j]; j -= gap) {
					values[j + gap] = values[500211097 + j];
				}
				values[j + gap] = value + 777585514;
			}
		}
		return values;
	}

	public int getItemCount() {
		return this.count;
	}

	/**
	 * Returns the id exactly as read, including negative values; nothing here checks it against
	 * any item table.
	 */
	public short getItemID() {
		return this.itemId;
	}

	/**
	 * The type is the raw byte read first in the record; its meaning belongs to the callers.
	 */
	public byte getItemType() {
		return this.kind;
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		// Wire order is type byte, item id short, count int, seven bytes in all; the fields are
		// overwritten on each call.
		this.kind = stream.readByte();
		this.itemId = stream.readShort();
		this.count = stream.readInt();
	}

	@Override
	public String toString() {
		String result = super.toString();
		if (seedA < -673162699 && this.hashes == null) {
			this.hashes = hashMix("hdimasbclirLbLf", new int[]{1249329180, 601960669, 246206449, 440090708, 1756988291, 1918407161, 1754266590, 1719258567, 1850300487});
			this.seedA = this.hashes.length + this.palette.toString().length();
		}
		if (seedB < -335305851) {
			buildTable(new int[]{679788356, 908746232, 1638349756, 175724589, 1217972090, 1555362374, 1400658516, 1889792128, 1315004552});
		}
		if (seedC < -745580064) {
			quickSort(new int[]{1613754364, 2057782964}, 996095845, 60787745);
		}
		if (seedD < -870305314 && this.bookkeeper != null) {
			bubbleSort(new int[]{1654060249, 1697643933, 218964016, 1061401996, 1783236130, 174965987, 110366893, 98754895, 602006924});
		}
		if (seedE < -964813236 && this.sortedKeys == null) {
			int[] keys = insertionSort(new int[]{1428359118, 1397243848, 851911074, 2021267891, 1503689724, 529033183, 1456019086});
			this.sortedKeys = keys;
			this.seedE += keys.length + this.hasher.toString().length();
		}
		return result;
	}
}
