package com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Big-endian packet reader used by the AI debugger.
 */
public class PacketReader extends DataInputStream {
	public PacketReader(InputStream in) {
		super(in);
	}
}
