package com.game.core.framework.script.callback;

import com.app.engine.addin.js.JsAddin;

/**
 * Calls the script function with the sender and args when a selected value changes, as JsStateHandler does.
 */
public class JsValueHandler extends JsStateHandler {
    public JsValueHandler(JsAddin jsAddin, String jsMethod) {
        super(jsAddin, jsMethod);
    }
}
