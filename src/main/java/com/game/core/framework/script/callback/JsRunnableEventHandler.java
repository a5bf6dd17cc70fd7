/*
 * Runs a keyed runnable event through either a Java method on the caller or a script function,
 * both named jsMethod. A method with parameters (Object, RunnableEventArgs) is looked up on the
 * caller once, at construction. When that method exists, every event calls it reflectively. With a
 * null caller or no match, each event goes to the JsAddin instead.
 */
package com.game.core.framework.script.callback;

import com.app.engine.addin.js.JsAddin;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.RunnableEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.RunnableEventHandler;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.lang.reflect.Method;

public class JsRunnableEventHandler extends RunnableEventHandler{
    private JsAddin jsAddin;
    private String jsMethod;
    private Object caller;
    private Method method = null;
    public JsRunnableEventHandler(JsAddin jsAddin,Object caller,String jsMethod,int key){
        super(key);
        this.jsAddin = jsAddin;
        this.jsMethod = jsMethod;
        this.caller = caller;
        if(caller != null){
            this.method = Utils.getDeclaredMethod(this.caller,this.jsMethod,Object.class, RunnableEventArgs.class);
            if (this.method != null) this.method.setAccessible(true);
        }
    }
    @Override
    public void onRunnable(Object o, RunnableEventArgs args) {
        try {
            if(this.method != null){
                this.method.invoke(this.caller,o,args);
            }else{
                this.jsAddin.invokeFunction(this.jsMethod,o,args);
            }
        } catch (Exception e) {
            // Exceptions from either path are printed and not rethrown, including those that
            // Method.invoke wraps.
            e.printStackTrace();
        }
    }
}
