package com.framework.core.addin.js.handler;

import com.app.engine.addin.js.JsAddin;
import com.game.core.framework.script.callback.JsEventHandler;

/**
 * Calls the script function with the sender and args when a data source changes, as
 * JsEventHandler does.
 */
public class JsDataHandler extends JsEventHandler {
    public JsDataHandler(JsAddin jsAddin, String jsMethod) {
        super(jsAddin, jsMethod);
    }
}
