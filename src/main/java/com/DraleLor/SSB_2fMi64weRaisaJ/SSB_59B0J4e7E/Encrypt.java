/*
 * Builds the plain-file layout that Decrypt reads: the key bytes, then the data XORed with the
 * repeating key. Without Crypto.initKey the key is null and the result is null.
 */
package com.DraleLor.SSB_2fMi64weRaisaJ.SSB_59B0J4e7E;

public class Encrypt {
	
	public static byte[] encryptByDES(byte[] data) {
		try {
			byte[] key = Crypto.getKeyByStr();
			
			byte[] encry_data = encryptByXOR(data, key);
			byte[] ekey = new byte[key.length + encry_data.length];
			System.arraycopy(key, 0, ekey, 0, key.length);
			System.arraycopy(encry_data, 0, ekey, key.length, encry_data.length);
	
			return ekey;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Overwrites the caller's array in place.
	 */
	private static byte[] encryptByXOR(byte[] data, byte[] key) {
		int j = 0;
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (data[i] ^ key[j++]);

			if (j == key.length) {
				j = 0;
			}
		}

		return data;
	}
}
