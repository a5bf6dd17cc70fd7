package com.game.core.framework.script.callback;

import com.app.engine.addin.js.JsAddin;

/**
 * Calls the script function with the sender and args when a data source changes, as JsStateHandler does.
 */
public class JsDataHandler extends JsStateHandler {
    public JsDataHandler(JsAddin jsAddin, String jsMethod) {
        super(jsAddin, jsMethod);
    }
}
