/*
 * Forwards each item click to a named script function with the sender and the click args as its
 * two arguments; an exception from that call is printed rather than thrown to the caller.
 */
package com.game.core.framework.script.callback;

import com.app.engine.addin.js.JsAddin;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.ItemClickEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.ItemClickEventHandler;

public class JsItemClickEventHandler extends ItemClickEventHandler{
    private JsAddin jsAddin;
    private String jsMethod;

    public JsItemClickEventHandler(JsAddin jsAddin,String jsMethod){
        this.jsAddin = jsAddin;
        this.jsMethod = jsMethod;
    }
    @Override
    public void onItemClick(Object o, ItemClickEventArgs args) {
        try {
            this.jsAddin.invokeFunction(this.jsMethod,o,args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
