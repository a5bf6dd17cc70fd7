package com.game.core.framework.script.callback;

import com.app.engine.addin.js.JsAddin;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventHandler;

/**
 * Passes each event to the script function named jsMethod with the sender and args.
 */
public class JsEventHandler extends EventHandler {
    private JsAddin jsAddin;
    /**
     * This field is public and not final, so it can be reassigned after construction. The next
     * event calls the new function.
     */
    public String jsMethod;

    public JsEventHandler(JsAddin jsAddin, String jsMethod) {
        this.jsAddin = jsAddin;
        this.jsMethod = jsMethod;
    }

    @Override
    public void onEvent(Object sender, EventArgs e) {
        // Any Exception from the script is printed and swallowed, so the caller cannot tell a
        // failed call from a successful one.
        try {
            this.jsAddin.invokeFunction(this.jsMethod, sender, e);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
