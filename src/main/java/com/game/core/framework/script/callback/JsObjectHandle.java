package com.game.core.framework.script.callback;

import com.app.engine.addin.js.JsAddin;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.ControlEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.ControlEventHandler;

/**
 * Calls the script function with the sender and args when a child control is added or removed. Script errors are printed and swallowed.
 */
public class JsObjectHandle extends ControlEventHandler {
    private JsAddin jsAddin;
    private String jsMethod;

    public JsObjectHandle(JsAddin jsAddin, String jsMethod) {
        this.jsAddin = jsAddin;
        this.jsMethod = jsMethod;
    }

    @Override
    public void onControl(Object sender, ControlEventArgs e) {
        try {
            this.jsAddin.invokeFunction(this.jsMethod, sender, e);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
