/*
 * Contract for objects that restore their own state from a DataInputStream.
 */
package com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS;

import java.io.DataInputStream;

public abstract interface IInput {
	public abstract void read(DataInputStream dis) throws Exception;
}
