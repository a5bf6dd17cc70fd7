package com.game.core.framework.script.callback;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceInputHandler;
import com.app.engine.addin.js.JsAddin;

/**
 * JsDeviceInputHandler passes device input callbacks to the script function.
 *
 * @see JsCallbackBase
 */
public class JsDeviceInputHandler extends JsCallbackBase implements DeviceInputHandler {

    /**
     * No null checks are made here. Failures surface only when a callback reaches
     * invokeFunction.
     */
    public JsDeviceInputHandler(JsAddin jsAddin, String jsMethod) {
        super(jsAddin, jsMethod);
    }

    @Override
    public void input(boolean isTouched, String data) {
        // The flag is boxed to Boolean, and the string is passed even if null. For example,
        // input(true, "a") calls the function with (true, "a"). The result is discarded.
        super.invokeFunction(isTouched, data);
    }
}
