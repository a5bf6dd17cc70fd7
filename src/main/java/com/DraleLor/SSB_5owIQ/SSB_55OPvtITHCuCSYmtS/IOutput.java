/*
 * Contract for objects that write their own state to a DataOutputStream.
 */
package com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS;

import java.io.DataOutputStream;

public abstract interface IOutput {
	public abstract void write(DataOutputStream dos) throws Exception;
}
