/*
 * Mutable holder for the same values doCharge takes, except autoCharge.
 */
package com.game.framework.addin.incentive;

import com.zenriza.service.charge.ChargeCallback;

public class ChargeRequest {
    public String payCode;
    public String message;
    public int payType;
    public Object obj;
    public ChargeCallback chargeCallback;
    public String title;
}
