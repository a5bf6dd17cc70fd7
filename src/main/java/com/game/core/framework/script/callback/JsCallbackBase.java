package com.game.core.framework.script.callback;

import com.game.common.util.Disposable2;
import com.app.engine.addin.js.JsAddin;

/**
 * JsCallbackBase provides a base implementation for a Java listener that calls a script
 * function.
 *
 * @see Disposable2
 */
public abstract class JsCallbackBase implements Disposable2 {
    /**
     * The add-in that runs the script functions.
     */
    protected JsAddin jsAddin;

    /**
     * The script function name.
     */
    protected String jsMethod;

    /**
     * Nothing is checked for null here; a null add-in fails only when a call reaches
     * invokeFunction.
     */
    public JsCallbackBase(JsAddin jsAddin, String jsMethod) {
        this.jsAddin = jsAddin;
        this.jsMethod = jsMethod;
    }

    /**
     * The varargs array is passed on unchanged and the script's result returned. Errors of the
     * script call reach the caller, checked ones wrapped in a RuntimeException.
     */
    public Object invokeFunction(Object... params) {
        try {
            return jsAddin.invokeFunction(jsMethod, params);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void dispose() {
        // After dispose, invokeFunction throws NullPointerException and matchesMethodName too.
        jsAddin = null;
        jsMethod = null;
    }

    /**
     * Returns true if the specified function name is used for this listener.
     *
     * @param methodName the script function name to check.
     * @return true if the specified function name is used for this listener.
     */
    public boolean matchesMethodName(String methodName) {
        // A null argument gives false, but the stored name must be non-null, so this must not be
        // called after dispose.
        return this.jsMethod.equals(methodName);
    }
}
