/*
 * Passes each joystick direction change to a named script function, giving it the sender and the
 * joystick event args; an exception from the script call is printed and not rethrown.
 */
package com.game.core.framework.script.callback;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.JoystickEventArgs;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.JoystickEventHandler;
import com.app.engine.addin.js.JsAddin;

public class JsJoystickEventHandler extends JoystickEventHandler {
    private JsAddin jsAddin;
    private String jsMethod;

    public JsJoystickEventHandler(JsAddin jsAddin, String jsMethod) {
        this.jsAddin = jsAddin;
        this.jsMethod = jsMethod;
    }
    @Override
    public void onDirectionChanged(Object o, JoystickEventArgs args) {
        try {
            this.jsAddin.invokeFunction(this.jsMethod,o,args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
