/*
 * Undoes the layout that Encrypt and the image format produce: data that starts with the key
 * bytes, optionally preceded by one marker byte. decrypt checks the leading bytes against
 * Crypto.getKeyByStr. If they do not match, the input is returned as given. If the first byte is 0
 * or 1, the data is rebuilt as an image, with a fixed head and end around the body. Otherwise the
 * key prefix is stripped and the rest is XORed. The stream path reads the prefix into the static
 * KEY_BUFFER, which is sized when the instance is constructed, so Crypto.initKey must run before
 * the first getInstance.
 */
package com.DraleLor.SSB_2fMi64weRaisaJ.SSB_59B0J4e7E;

import java.io.IOException;
import java.io.InputStream;

public class Decrypt {
	private static Decrypt s_Instance;
	/**
	 * Holds the prefix that the stream getFileFormat consumes, so later steps can skip it or put
	 * it back.
	 */
	private static byte[] KEY_BUFFER;
	
	private Decrypt() {
		if ( Crypto.KEY != null ){
			KEY_BUFFER = new byte[ Crypto.KEY.length() >> 1 ];
		}
	}

	public static Decrypt getInstance() {
		if( s_Instance == null ) s_Instance = new Decrypt();

		return s_Instance;
	}
	
	/**
	 * FORMAT_NORMAL has no case, so unrecognised data is returned as the same array; any exception
	 * yields null.
	 */
	public byte[] decrypt(byte[] data){
		byte[] source = data;
		try {
			
			byte[] key = Crypto.getKeyByStr();
			int fmt = getFileFormat(data, key);
			switch(fmt){
				case Crypto.FORMAT_FILE:
					source = decryptByXOR(data, key);
					break;
					
				case Crypto.FORMAT_PNG:
				case Crypto.FORMAT_JPG:
					source = decryptImage(data, key, fmt);
					break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			source = null;
		}
		
		return source;
	}
	
	/**
	 * Treats available() as the total length, and closes the stream in finally on every path.
	 */
	public byte[] decrypt(InputStream is){
		byte[] source = null;
		try {
			byte[] key = Crypto.getKeyByStr();
			int len = is.available();
			int fmt = getFileFormat(is, len, key);
			switch(fmt){
				case Crypto.FORMAT_PNG:
				case Crypto.FORMAT_JPG:
					source = decryptImage(is, len, key, fmt);
					break;
					
				default:
					source = new byte[len];
					int offset = 0;
					int keyLen = (KEY_BUFFER!=null)?KEY_BUFFER.length:0;
					// put back the header bytes already consumed by the format check
					if (len - keyLen > 0 && keyLen > 0){
						System.arraycopy(KEY_BUFFER, 0, source, 0, KEY_BUFFER.length);
						offset = keyLen;
						len = len - keyLen;
					}
					is.read(source, offset, len);
					break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return source;
	}
	
	/**
	 * 判断文件头 
	 * @param data 
	 * @param key 
	 * @return 文件格式[无法识别|文件|png|jpg]
	 */
	private int getFileFormat(byte[] data, byte[] key){
		// Reads data[key.length], so data must be at least one byte longer than the key. A match
		// at offset i covers plain files (key first); a match at i + 1 covers images, where a
		// marker byte precedes the key, as decryptImage skips key.length + 1 bytes.
		if (key == null){ return Crypto.FORMAT_NORMAL; }
		
		String result = Crypto.FORMAT_NORMAL + "";
		for (int i = 0; i < key.length; i++){
			// the key may appear at its own position or shifted by one byte
			if ( data[i+1] == key[i] || data[i] == key[i]){  
				continue;
			}
			
			return Crypto.FORMAT_NORMAL;
		}
		
		if ( data[0] == 0x0 ){
			result = Crypto.FORMAT_PNG + "";
		} else if ( data[0] == 0x1 ){
			result = Crypto.FORMAT_JPG + "";
		} else {
			result = Crypto.FORMAT_FILE + "";
		}
		
		return Integer.parseInt(result);
	}
	
	/**
	 * KEY_BUFFER holds exactly key.length bytes, so the loop stops at key.length - 1 to keep i + 1
	 * in bounds.
	 */
	private int getFileFormat(InputStream is, int length, byte[] key) throws IOException{
		if (key == null || length <= key.length){ return Crypto.FORMAT_NORMAL; }
		
		is.read(KEY_BUFFER, 0, KEY_BUFFER.length);
		String result = Crypto.FORMAT_NORMAL + "";
		for (int i = 0; i < (key.length-1); i++){
			// the key may appear at its own position or shifted by one byte
			if ( KEY_BUFFER[i+1] == key[i] || KEY_BUFFER[i] == key[i]){  
				continue;
			}
			
			return Crypto.FORMAT_NORMAL;
		}
		
		if ( KEY_BUFFER[0] == 0x0 ){
			result = Crypto.FORMAT_PNG + "";
		} else if ( KEY_BUFFER[0] == 0x1 ){
			result = Crypto.FORMAT_JPG + "";
		} else {
			result = Crypto.FORMAT_FILE + "";
		}
		
		return Integer.parseInt(result);
	}
	
	/**
	 * Example: 20 bytes with a 16-byte key leave 4 body bytes to XOR.
	 */
	private byte[] decryptByXOR(byte[] data, byte[] key) throws Exception {
		byte[] source = new byte[data.length - key.length];
		System.arraycopy(data, key.length, source, 0, source.length);

		return encryptByXOR(source, key);
	}
	
	/**
	 * The caller must already have consumed the key prefix from the stream.
	 */
	private byte[] decryptByXOR(InputStream is, int length, byte[] key) throws Exception {
		byte[] source = new byte[length - key.length];
		is.read(source, 0, source.length);

		return encryptByXOR(source, key);
	}
	
	/**
	 * XORs in place over [offset, offset + len), restarting the key at index 0 at offset; with a
	 * 3-byte key, five bytes use key[0], key[1], key[2], key[0], key[1]. XOR undoes itself, so the
	 * same routine decrypts.
	 */
	private byte[] encryptByXOR(byte[] data, int offset, int len, byte[] key) {
		byte[] rdata = data;
		
		int j = 0;
		
		int le = offset + len;
		for (int i = offset; i < le; i++) {
			rdata[i] = (byte) (data[i] ^ key[j++]);
			if (j == key.length){
				j = 0;
			}
		}

		return rdata;
	}
		
	private byte[] encryptByXOR(byte[] data, byte[] key) {
		return encryptByXOR(data, 0, data.length, key);
	}
	
	/**
	 * The head and end come from fixed tables and only the body between them is XORed. Example:
	 * PNG (18-byte head, 12-byte end), 100 bytes of data and a 16-byte key give an 83-byte body
	 * and a 113-byte target.
	 */
	private byte[] decryptImage(byte[] data, byte[] key, int fmt){
		byte[] head = null;
		byte[] end = null;
		
		switch(fmt){
			case Crypto.FORMAT_PNG:
				head = Crypto.PNG_HEAD;
				end = Crypto.PNG_END;
				break;
				
			case Crypto.FORMAT_JPG:
				head = Crypto.JPG_HEAD;
				end = Crypto.JPG_END;
				break;
		}
		
		byte[] target = new byte[ head.length + (data.length - key.length - 1)  + end.length ];
		
		System.arraycopy(head, 0, target, 0, head.length);
		System.arraycopy(data, key.length + 1, target, head.length, target.length - head.length - end.length);
		
		encryptByXOR(target, head.length, target.length - head.length - end.length, key);
		System.arraycopy(end, 0, target, target.length - end.length, end.length);
		
		return target;
	}
	
	private byte[] decryptImage(InputStream is, int length, byte[] key, int fmt) throws IOException{
		byte[] head = null;
		byte[] end = null;
		
		switch(fmt){
			case Crypto.FORMAT_PNG:
				head = Crypto.PNG_HEAD;
				end = Crypto.PNG_END;
				break;
				
			case Crypto.FORMAT_JPG:
				head = Crypto.JPG_HEAD;
				end = Crypto.JPG_END;
				break;
		}
		
		byte[] target = new byte[ head.length + (length - key.length - 1)  + end.length ];
		
		System.arraycopy(head, 0, target, 0, head.length);
		// Skips the marker byte that follows the prefix already read into KEY_BUFFER; the body is
		// copied as read.
		is.skip(1);
		is.read(target, head.length, target.length - head.length - end.length);
		
		System.arraycopy(end, 0, target, target.length - end.length, end.length);
		
		return target;
	}
}
