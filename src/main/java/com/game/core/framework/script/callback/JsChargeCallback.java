/*
 * Forwards each charge result to a script function with the charge id, result code and data, and
 * resets ChargeManager only after that script call returns.
 */
package com.game.core.framework.script.callback;

import com.zenriza.service.charge.ChargeCallback;
import com.framework.core.input.ChargeManager;
import com.app.engine.addin.js.JsAddin;

public class JsChargeCallback extends JsCallbackBase implements ChargeCallback {
    public JsChargeCallback(JsAddin jsAddin, String jsMethod) {
        super(jsAddin, jsMethod);
    }

    @Override
    public void receiveChargeResult(int chargeId, int chargeResult, Object data) {
        super.invokeFunction(chargeId, chargeResult, data);
        ChargeManager.reset();
    }
}
