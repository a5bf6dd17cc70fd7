package com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS;

import java.io.DataOutputStream;
import java.io.OutputStream;

/**
 * Big-endian packet writer used by the AI debugger.
 */
public class PacketWriter extends DataOutputStream {
	public PacketWriter(OutputStream out) {
		super(out);
	}

	/** The four big-endian bytes of value, used as a length prefix. */
	public static byte[] getIntBuf(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}
}
