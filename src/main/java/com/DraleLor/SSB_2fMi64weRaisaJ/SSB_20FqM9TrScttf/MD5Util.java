package com.DraleLor.SSB_2fMi64weRaisaJ.SSB_20FqM9TrScttf;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as upper-case hex strings.
 */
public class MD5Util {
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public static String getMD5String(String s) {
		return getMD5String(s.getBytes(StandardCharsets.UTF_8));
	}

	public static String getMD5String(byte[] bytes) {
		byte[] digest;
		try {
			digest = MessageDigest.getInstance("MD5").digest(bytes);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		char[] out = new char[digest.length * 2];
		for (int i = 0; i < digest.length; i++) {
			out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
			out[i * 2 + 1] = HEX[digest[i] & 0xf];
		}
		return new String(out);
	}
}
