/*
 * Contract for showing a given URL.
 */
package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

public interface IBrowser {
	void show(String url);
}
