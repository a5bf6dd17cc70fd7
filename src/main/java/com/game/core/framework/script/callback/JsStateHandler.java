package com.game.core.framework.script.callback;

import com.app.engine.addin.js.JsAddin;
import com.game.core.framework.script.callback.JsEventHandler;

/**
 * Calls the script function with the sender and args when a control's state (visibility,
 * enabling, focus) changes, as JsEventHandler does.
 */
public class JsStateHandler extends JsEventHandler {
    public JsStateHandler(JsAddin jsAddin, String jsMethod) {
        super(jsAddin, jsMethod);
    }
}
