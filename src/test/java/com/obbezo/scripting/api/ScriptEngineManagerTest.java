package com.obbezo.scripting.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The JS runtime as JsAddin drives it: compile + eval the UI script, then call its functions. */
public class ScriptEngineManagerTest {
    /** Stands for the engine object handed to hs_main. */
    public static class Host {
        public int twice(int n) {
            return n * 2;
        }

        public String name() {
            return "host";
        }
    }

    private static ScriptEngine javascript() throws ScriptException {
        ScriptEngine engine = new ScriptEngineManager().getEngineByName("javascript");
        ((Compilable) engine).compile(
                "var got;\n"
                + "function hs_main(engine) { got = engine; return engine.twice(20) + 2; }\n"
                + "function who() { return got.name() + '!'; }\n").eval();
        return engine;
    }

    @Test
    public void hsMainGetsTheEngineAndJavaCallsReturnTheirValues() throws Exception {
        ScriptEngine engine = javascript();
        Host host = new Host();
        Invocable js = (Invocable) engine;
        assertEquals(42.0, ((Number) js.invokeFunction("hs_main", host)).doubleValue(), 0);
        // Java objects come back unwrapped, JS strings as String.
        assertSame(host, engine.eval("got"));
        assertEquals("host!", js.invokeFunction("who"));
        assertEquals(Boolean.TRUE, engine.eval("got.name() === 'host'"));
        assertNull(engine.eval("undefined"));
    }

    @Test
    public void callsWorkFromAnotherThread() throws Exception {
        final Invocable js = (Invocable) javascript();
        js.invokeFunction("hs_main", new Host());
        final Object[] result = new Object[1];
        Thread worker = new Thread(new Runnable() {
            public void run() {
                try {
                    result[0] = js.invokeFunction("who");
                } catch (Exception e) {
                    result[0] = e;
                }
            }
        });
        worker.start();
        worker.join();
        assertEquals("host!", result[0]);
    }

    @Test
    public void errorsAndUnknownNames() throws Exception {
        ScriptEngineManager manager = new ScriptEngineManager();
        assertNull(manager.getEngineByName("lua"));
        assertSame(manager.getEngineByName("JS"), manager.getEngineByName("Rhino"));
        Invocable js = (Invocable) javascript();
        try {
            js.invokeFunction("missing");
            fail();
        } catch (NoSuchMethodException expected) {
        }
        try {
            ((Compilable) js).compile("function (");
            fail();
        } catch (ScriptException expected) {
            assertEquals(1, expected.getLineNumber());
        }
        try {
            js.invokeFunction("who"); // got is still undefined
            fail();
        } catch (ScriptException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("name"));
        }
    }
}
