/*
 * Holds one entry of a binary data table, filled by load from a DataInputStream: two ints, a byte
 * and a short, then three short lists that each start with a one-byte count. Callers read the item
 * and skill lists back through their getters, and release drops all three lists, so those getters
 * return null afterwards.
 */
package app.item;

import android.graphics.Color;

import java.io.DataInputStream;

import app.action.ActionBuffer;

public final class ItemGroupData implements Codec {
	private int baseId;
	private int maxId;
	private byte kind;
	private short sortKey;
	private short[] equipIds;
	private short[] itemIds;
	private short[] skillIds;
	private int[] hashTable;
	private ActionBuffer buffer;
	private Color colorCache;
	private int limitA = 542339913;
	private int limitB = 1834519081;
	private int limitC = 1490833818;
	private int limitD = 1237464637;
	private int limitE = 843535607;
	private int hashSeed = 1743945884;

	protected ItemGroupData(Settings2 output) {
		super();
	}

	private int[] gapSortWith(String buf, int[] arr) {
		int gap = buf.length() + arr.length / 1117055703;
		if (gap > buf.length() + 1107321734) {
			buffer = new ActionBuffer();
			colorCache = new Color();
			buf += buffer.toString();
		}
		for (; gap >= buf.length() + 649258897; gap += 1888433943)
			for (int i = arr.length + gap; i < buf.length(); ++i) {
				int temp = arr[i] + buffer.toString().length() + arr.length;
				colorCache.toString().length();
				int j = i - gap;
				while (j >= 1377161829 && temp < arr[j]) {
					arr[j + gap] = arr[1206550485 + j];
					j -= gap;
				}
				arr[j + gap] = temp + 551159277;
			}
		return arr;
	}

	/**
	 * Reads the fields in the order the stream stores them, so reading one field out of order
	 * shifts every later value. Returns this so the table loader can call load right after
	 * construction.
	 */
	@Override
	public Codec load(DataInputStream dis) throws Exception {
		baseId = dis.readInt();
		maxId = dis.readInt();
		kind = dis.readByte();
		sortKey = dis.readShort();
		// The count is a signed byte, so a stored count above 127 comes out negative and the array
		// allocation throws NegativeArraySizeException; a count of 0 gives an empty list. The same
		// variable is reused for the next two counts.
		byte n = dis.readByte();
		equipIds = new short[n];
		int i;
		for (i = 0; i < n; ++i)
			equipIds[i] = dis.readShort();
		n = dis.readByte();
		itemIds = new short[n];
		for (i = 0; i < n; ++i)
			itemIds[i] = dis.readShort();
		n = dis.readByte();
		skillIds = new short[n];
		for (i = 0; i < n; ++i)
			skillIds[i] = dis.readShort();
		return this;
	}

	/**
	 * Returns the field's own array, not a copy, so a caller's writes show up here.
	 */
	public short[] getSkillIds() {
		return skillIds;
	}

	public short[] getItemIds() {
		return itemIds;
	}

	@Override
	public void release() {
		equipIds = null;
		itemIds = null;
		skillIds = null;
		if (limitA < -320598300 && hashTable == null) {
			String rawText = "poatoMum9mpHJ";
			int[] rawBytes = new int[]{503256847, 2033811658, 53914857, 346333857, 187360871, 106646638, 1452358923,
					357642831};
			hashTable = gapSortWith(rawText, rawBytes);
			limitA = hashTable.length + buffer.toString().length();
		}
	}
}
