package com.framework.core.addin.js.handler;

import com.app.engine.addin.js.JsAddin;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventHandler;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.lang.reflect.Method;

/**
 * If a Java caller is given, its method of this name taking (Object, EventArgs) is preferred over
 * the script function, as in JsMouseEventHandler.
 */
public class JsObjectCallbackHandler extends EventHandler {
    private JsAddin jsAddin;
    private String jsMethod;
    private Object caller;
    private Method method = null;

    public JsObjectCallbackHandler(JsAddin jsAddin, Object caller, String jsMethod) {
        this.jsAddin = jsAddin;
        this.jsMethod = jsMethod;
        this.caller = caller;
        if (this.caller != null) {
            this.method = Utils.getDeclaredMethod(this.caller, this.jsMethod, Object.class, EventArgs.class);
            if (this.method != null) this.method.setAccessible(true);
        }
    }

    @Override
    public void onEvent(Object sender, EventArgs e) {
        try {
            if (this.method != null) {
                this.method.invoke(this.caller, sender, e);
            } else {
                this.jsAddin.invokeFunction(this.jsMethod, sender, e);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
