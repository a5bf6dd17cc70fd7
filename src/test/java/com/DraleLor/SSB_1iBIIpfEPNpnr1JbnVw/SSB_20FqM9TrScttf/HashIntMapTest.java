package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_20FqM9TrScttf;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HashIntMapTest {

	@Test
	public void missingKeyReadsAsMinusOneAsTheUiPainterTestsForIt() {
		HashIntMap map = new HashIntMap();
		map.put(7, 0);
		assertEquals(0, map.get(7));
		assertEquals(-1, map.get(8));
		assertEquals(5, map.get(8, 5));
		assertEquals(0, map.remove(7));
		assertEquals(-1, map.get(7));
	}
}
