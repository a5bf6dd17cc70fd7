package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_47gvt.SSB_50fSGfjOzeHWp;

/**
 * String hashes used as cache keys.
 */
final class Hash {

	/**
	 * Arash Partow's AP hash over the string's chars.
	 */
	static long APHash(String str) {
		long hash = 0xAAAAAAAAL;
		for (int i = 0; i < str.length(); i++) {
			if ((i & 1) == 0) {
				hash ^= ((hash << 7) ^ str.charAt(i) * (hash >> 3));
			} else {
				hash ^= (~((hash << 11) + (str.charAt(i) ^ (hash >> 5))));
			}
		}
		return hash;
	}
}
