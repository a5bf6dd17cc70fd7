/*
 * Callback taking any number of untyped arguments, invoked by DelegateList notifications.
 */
package com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk;

public abstract interface Delegate {
	public abstract void delegate(Object... vs);
}
