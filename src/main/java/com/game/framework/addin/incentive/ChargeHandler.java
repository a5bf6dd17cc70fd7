/*
 * Contract for starting a charge identified by payCode that reports through a ChargeCallback; the
 * three int constants name status values.
 */
package com.game.framework.addin.incentive;

import com.zenriza.service.charge.ChargeCallback;

public interface ChargeHandler {
    int CHARGE_SUCCESS = 0;
    int CHARGE_FAILED = 1;
    int REWARD_VIDEO_START = 2;

    void doCharge(
            String payCode, String title, String message, ChargeCallback chargeCallback,
            int payType, Object object, final boolean autoCharge);

}
