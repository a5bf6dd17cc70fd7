package com.framework.core.addin.js.handler;

import com.app.engine.addin.js.JsAddin;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.KeyEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.KeyEventHandler;

/**
 * Calls the script function with the sender and args on a key action. Script errors are printed and swallowed.
 */
public class JsActionHandler extends KeyEventHandler {
    private JsAddin jsAddin;
    private String jsMethod;

    public JsActionHandler(JsAddin jsAddin, String jsMethod) {
        this.jsAddin = jsAddin;
        this.jsMethod = jsMethod;
    }

    @Override
    public void onKey(Object sender, KeyEventArgs e) {
        try {
            this.jsAddin.invokeFunction(this.jsMethod, sender, e);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
