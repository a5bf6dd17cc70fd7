package com.DraleLor.SSB_2fMi64weRaisaJ.SSB_59B0J4e7E;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import com.DraleLor.SSB_2fMi64weRaisaJ.SSB_20FqM9TrScttf.MD5Util;

import org.junit.BeforeClass;
import org.junit.Test;

public class CryptoTest {
	@BeforeClass
	public static void initKey() {
		Crypto.initKey("com.example.cryptotest");
	}

	@Test
	public void keyIsTheUpperCaseMd5OfThePackageAndItsBytesNeverStartWithAFormatMark() {
		assertTrue(Crypto.KEY, Crypto.KEY.matches("[0-9A-F]{32}|AA[0-9A-F]{32}"));
		byte[] key = Crypto.getKeyByStr();
		assertEquals(Crypto.KEY.length() / 2, key.length);
		assertTrue(key[0] != 0 && key[0] != 1);
	}

	@Test
	public void encryptedFileDecodesBackAndPlainFileStreamsThroughUnchanged() {
		byte[] plain = "scene data 0123456789".getBytes(StandardCharsets.UTF_8);
		byte[] sealed = Encrypt.encryptByDES(plain.clone());
		assertArrayEquals(plain, Decrypt.getInstance().decrypt(sealed));
		assertArrayEquals(plain, Decrypt.getInstance().decrypt(new ByteArrayInputStream(plain)));
	}

	@Test
	public void keyIsTheMd5OfThePackageWithAaInFrontWhenItStartsWith00Or01() {
		assertEquals(MD5Util.getMD5String("com.example.cryptotest"), Crypto.KEY.replaceFirst("^AA(?=0[01])", ""));
		String held = Crypto.KEY;
		try {
			String name = "p";
			for (int i = 0; !MD5Util.getMD5String(name).matches("0[01].*"); i++) {
				name = "p" + i;
			}
			Crypto.KEY = null;
			Crypto.initKey(name);
			assertEquals("AA" + MD5Util.getMD5String(name), Crypto.KEY);
		} finally {
			Crypto.KEY = held;
		}
	}
}
