/*
 * Receives a charge result: purchase identifiers, purchase type and payload object.
 */
package com.zenriza.service.charge;

public interface ChargeCallback {
	void receiveChargeResult(int kindIapId, int purchaseType, Object obj);
}
