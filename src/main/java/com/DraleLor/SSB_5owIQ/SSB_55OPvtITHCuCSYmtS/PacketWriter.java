package com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS;

import java.io.DataOutputStream;
import java.io.OutputStream;

/**
 * Writes a packet body; getIntBuf gives the 4-byte big-endian length that prefixes it.
 */
public class PacketWriter extends DataOutputStream {

	public PacketWriter(OutputStream out) {
		super(out);
	}

	public static byte[] getIntBuf(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}
}
