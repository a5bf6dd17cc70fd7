/*
 * Dispatches mouse events either to a Java method on a caller object or to a script function of
 * the same name. The constructor looks up a method taking (Object, MouseEventArgs) on the caller
 * once. When the lookup finds one, each event invokes it reflectively; otherwise the event goes to
 * the JsAddin.
 */
package com.game.core.framework.script.callback;

import com.app.engine.addin.js.JsAddin;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventHandler;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.lang.reflect.Method;

public class JsMouseEventHandler extends MouseEventHandler{
    private JsAddin jsAddin;
    private String jsMethod;
    private Object caller;
    private Method method = null;
    public JsMouseEventHandler(JsAddin jsAddin, Object caller, String jsMethod) {
        this.jsAddin = jsAddin;
        this.jsMethod = jsMethod;
        this.caller = caller;
        if(this.caller != null){
            this.method = Utils.getDeclaredMethod(this.caller,this.jsMethod,Object.class,MouseEventArgs.class);
            // setAccessible lets the reflective call reach a method that is not public.
            if(this.method != null) this.method.setAccessible(true);
        }
    }

    @Override
    public void onMouse(Object o, MouseEventArgs args) {
        try {
            if(this.method != null){
                this.method.invoke(this.caller,o,args);
            }else{
                this.jsAddin.invokeFunction(this.jsMethod,o,args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
