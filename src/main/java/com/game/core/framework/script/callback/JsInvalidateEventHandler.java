/*
 * Forwards each invalidate event to a named script function with the sender and the event args; an
 * exception from the script call is printed and not rethrown.
 */
package com.game.core.framework.script.callback;

import com.app.engine.addin.js.JsAddin;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.InvalidateEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.InvalidateEventHandler;

public class JsInvalidateEventHandler extends InvalidateEventHandler {
    private JsAddin jsAddin;
    private String jsMethod;

    public JsInvalidateEventHandler(JsAddin jsAddin,String jsMethod){
        this.jsAddin = jsAddin;
        this.jsMethod = jsMethod;
    }

    @Override
    public void onInvalidate(Object o, InvalidateEventArgs args) {
        try {
            this.jsAddin.invokeFunction(this.jsMethod,o,args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
