/*
 * Callback that receives a touch flag together with a string of input data.
 */
package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

public interface DeviceInputHandler {
	
	void input(boolean isTouched, String data);
}
