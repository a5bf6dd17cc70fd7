package com.app.engine.addin.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.game.core.app.CallbackListener;

import org.junit.Test;

/** Java listeners made from script function names call those functions with their arguments. */
public class JsMethodManagerTest {
    @Test
    public void aCallbackListenerFiresItsScriptFunction() {
        JsAddin jsAddin = new JsAddin();
        jsAddin.eval("var got = []; function done(v) { got.push(v); }");
        CallbackListener listener = new JsMethodManager(jsAddin).createCallbackListener("done");
        listener.callback("first");
        listener.callback(Integer.valueOf(7));
        assertEquals("first,7", jsAddin.eval("got.join()"));
    }

    @Test
    public void aMissingFunctionReachesTheCaller() {
        JsAddin jsAddin = new JsAddin();
        try {
            new JsMethodManager(jsAddin).createCallbackListener("nothere").callback(null);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof NoSuchMethodException);
        }
    }
}
