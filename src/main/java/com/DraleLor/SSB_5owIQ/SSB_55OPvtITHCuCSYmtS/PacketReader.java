package com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Reads a packet written by PacketWriter.
 */
public class PacketReader extends DataInputStream {

	public PacketReader(InputStream in) {
		super(in);
	}
}
