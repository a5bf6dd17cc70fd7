package com.game.core.framework.script.callback;

import com.app.engine.addin.js.JsAddin;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventHandler;

/**
 * Calls the script function with the sender and args on a plain event, such as a change of a
 * control's state (visibility, enabling, focus). Script errors are printed and swallowed.
 */
public class JsStateHandler extends EventHandler {
    private JsAddin jsAddin;
    private String jsMethod;

    public JsStateHandler(JsAddin jsAddin, String jsMethod) {
        this.jsAddin = jsAddin;
        this.jsMethod = jsMethod;
    }

    @Override
    public void onEvent(Object sender, EventArgs e) {
        try {
            this.jsAddin.invokeFunction(this.jsMethod, sender, e);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
