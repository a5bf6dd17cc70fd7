package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_20FqM9TrScttf;

import com.badlogic.gdx.utils.IntIntMap;

/**
 * An int to int map; get gives -1 for a key that is not there.
 */
public class HashIntMap {
	private final IntIntMap map = new IntIntMap();

	public void put(int key, int value) {
		map.put(key, value);
	}

	public int get(int key) {
		return map.get(key, -1);
	}

	public int get(int key, int defaultValue) {
		return map.get(key, defaultValue);
	}

	public int remove(int key) {
		return map.remove(key, -1);
	}

	public void clear() {
		map.clear();
	}
}
