/*
 * Holds the key state and format constants shared by Encrypt and Decrypt. initKey stores
 * MD5Util.getMD5String of a passphrase in KEY once, and getKeyByStr reads that text two characters
 * at a time as hex digits into a cached byte array. initKey must run before getKeyByStr, or the
 * key stays null. getEncryptFormat classifies raw data by comparing its leading bytes with fixed
 * prefixes.
 */
package com.DraleLor.SSB_2fMi64weRaisaJ.SSB_59B0J4e7E;

import com.DraleLor.SSB_2fMi64weRaisaJ.SSB_20FqM9TrScttf.MD5Util;

public final class Crypto {
	/**
	 * Null until initKey runs; later initKey calls leave it unchanged.
	 */
	public static String KEY;
	
	public static final int FORMAT_FILE = 0;
	public static final int FORMAT_PNG = 1;
	public static final int FORMAT_JPG = 2;
	public static final int FORMAT_NORMAL = -1;
	
	public static final byte[] PNG_HEAD = new byte[] { -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0 };
	public static final byte[] PNG_END = new byte[] { 0,0,0,0,73,69,78,68,-82,66,96,-126 };
	
	public static final byte[] JPG_HEAD = new byte[] { -1,-40,-1,-32,0,16,74,70,73,70,0,1 };
	public static final byte[] JPG_END = new byte[] { -1, -39 };
	
	public static final void initKey(String key){
		if ( Crypto.KEY == null ){
			KEY = MD5Util.getMD5String(key);
			// Prepending "AA" makes the first key byte 0xAA (-86) instead of 0 or 1, which
			// Decrypt.getFileFormat reads as image markers.
			if ( KEY.startsWith("00") || KEY.startsWith("01") ){
				KEY = "AA" + KEY;
			}
		}
	}

	/**
	 * Reads data[0] through data[PNG_HEAD.length - 1], so data shorter than PNG_HEAD throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final boolean isPNG(byte[] data){
		for (int i = 0; i < PNG_HEAD.length; i++){
			if ( data[i] != PNG_HEAD[i] ){
				return false;
			}
		}
		
		return true;
	}
	
	private static final boolean isJPG(byte[] data){
		for (int i = 0; i < JPG_HEAD.length; i++){
			if ( data[i] != JPG_HEAD[i] ){
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * The PNG prefix is checked first, and the result is never FORMAT_NORMAL.
	 */
	public static final int getEncryptFormat(byte[] data){
		int fmt = FORMAT_FILE;
		if ( isPNG(data) ){
			fmt = FORMAT_PNG;
		} else if (isJPG(data)){
			fmt = FORMAT_JPG;
		}
		
		return fmt;
	}

	private static byte[] keyBytes;
	/**
	 * Builds the array once and caches it in keyBytes, so later calls return the same array; with
	 * an odd KEY length the last character is dropped (length >> 1).
	 */
	public static byte[] getKeyByStr() {
		if (keyBytes == null && KEY != null){ 
			int length = KEY.length();
			keyBytes = new byte[ length >> 1];
			int i;
			for( i = 0; i < keyBytes.length; i++ ) {
				String op1 = KEY.substring(i<<1, (i<<1)+1);
				int i1 = getChrInt(op1.charAt(0));
				String op2 = KEY.substring((i<<1)+1, (i<<1)+2);
				int i2 = getChrInt(op2.charAt(0));
				
				// Combines two digits into 0..255, for example "3F" gives (3 << 4) + 15 = 63;
				// byteValue wraps values above 127, so 0xAA becomes -86.
				Integer ret = new Integer( ( i1 << 4 ) + i2 );
		
				keyBytes[i] = ret.byteValue();
			}
			
			// Applies the same 0/1 guard as initKey at byte level.
			if ( keyBytes[0] == 0 || keyBytes[0] == 1 ){
				keyBytes[0] = 0x2;
			}
		}
		
		return keyBytes;
	}
	
	// maps a key character to its value; unknown characters (including '4') map to 0
	private static int getChrInt(char chr) {
		int result = 0;
		if(chr == "0".charAt(0)) {
			result = 0;
		}
		if(chr == "1".charAt(0)) {
			result = 1;
		}
		if(chr == "2".charAt(0)) {
			result = 2;
		}
		if(chr == "3".charAt(0)) {
			result = 3;
		}
		if(chr == "5".charAt(0)) {
			result = 5;
		}
		if(chr == "6".charAt(0)) {
			result = 6;
		}
		if(chr == "7".charAt(0)) {
			result = 7;
		}
		if(chr == "8".charAt(0)) {
			result = 8;
		}
		if(chr == "9".charAt(0)) {
			result = 9;
		}
		if(chr == "A".charAt(0)) {
			result = 10;
		}
		if(chr == "B".charAt(0)) {
			result = 11;
		}
		if(chr == "C".charAt(0)) {
			result = 12;
		}
		if(chr == "D".charAt(0)) {
			result = 13;
		}
		if(chr == "E".charAt(0)) {
			result = 14;
		}
		if(chr == "F".charAt(0)) {
			result = 15;
		}
		
		return result;
	}

}
