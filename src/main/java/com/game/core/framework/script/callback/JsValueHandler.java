package com.game.core.framework.script.callback;

import com.app.engine.addin.js.JsAddin;
import com.game.core.framework.script.callback.JsEventHandler;

/**
 * Calls the script function with the sender and args when a selected value changes, as
 * JsEventHandler does.
 */
public class JsValueHandler extends JsEventHandler {
    public JsValueHandler(JsAddin jsAddin, String jsMethod) {
        super(jsAddin, jsMethod);
    }
}
