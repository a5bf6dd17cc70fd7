package com.obbezo.scripting.api;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * JavaScript engine on Mozilla Rhino in interpreted mode (Android cannot load generated classes).
 * One top-level scope per engine holds the script's functions; Java objects passed in are seen
 * by scripts as Java objects with their public methods. Each call enters a Rhino context on the
 * calling thread, so calls nest (JS to Java to JS) and may come from any thread.
 */
class RhinoScriptEngine implements ScriptEngine, Compilable, Invocable {
    private static final ContextFactory FACTORY = new ContextFactory() {
        @Override
        protected Context makeContext() {
            Context cx = super.makeContext();
            cx.setOptimizationLevel(-1);
            cx.setLanguageVersion(Context.VERSION_ES6);
            // Strings and numbers returned by Java methods reach scripts as JS values.
            cx.getWrapFactory().setJavaPrimitiveWrap(false);
            return cx;
        }
    };

    private ScriptableObject scope;
    private ScriptContext context = new SimpleScriptContext();

    RhinoScriptEngine() {
        Context cx = FACTORY.enterContext();
        try {
            scope = new ImporterTopLevel(cx);
        } finally {
            Context.exit();
        }
    }

    @Override
    public Object eval(String script) throws ScriptException {
        Context cx = FACTORY.enterContext();
        try {
            return toJava(cx.evaluateString(scope, script, "<eval>", 1, null));
        } catch (RhinoException e) {
            throw toScriptException(e);
        } finally {
            Context.exit();
        }
    }

    @Override
    public ScriptContext getContext() {
        return context;
    }

    @Override
    public CompiledScript compile(String script) throws ScriptException {
        Context cx = FACTORY.enterContext();
        try {
            return new RhinoCompiledScript(cx.compileString(script, "<script>", 1, null));
        } catch (RhinoException e) {
            throw toScriptException(e);
        } finally {
            Context.exit();
        }
    }

    @Override
    public CompiledScript compile(Reader script) throws ScriptException {
        Context cx = FACTORY.enterContext();
        try {
            return new RhinoCompiledScript(cx.compileReader(script, "<script>", 1, null));
        } catch (RhinoException e) {
            throw toScriptException(e);
        } catch (IOException e) {
            throw new ScriptException(e);
        } finally {
            Context.exit();
        }
    }

    @Override
    public Object invokeFunction(String name, Object... args) throws ScriptException, NoSuchMethodException {
        return invokeMethod(scope, name, args);
    }

    /**
     * thiz must be a script object; the function is looked up on it, then on its prototypes.
     */
    @Override
    public Object invokeMethod(Object thiz, String name, Object... args) throws ScriptException, NoSuchMethodException {
        if (!(thiz instanceof Scriptable)) {
            throw new IllegalArgumentException("not a script object: " + thiz);
        }
        Scriptable target = (Scriptable) thiz;
        Context cx = FACTORY.enterContext();
        try {
            Object fn = ScriptableObject.getProperty(target, name);
            if (!(fn instanceof Function)) {
                throw new NoSuchMethodException(name);
            }
            Object[] jsArgs = new Object[args == null ? 0 : args.length];
            for (int i = 0; i < jsArgs.length; i++) {
                jsArgs[i] = Context.javaToJS(args[i], scope);
            }
            return toJava(((Function) fn).call(cx, scope, target, jsArgs));
        } catch (RhinoException e) {
            throw toScriptException(e);
        } finally {
            Context.exit();
        }
    }

    @Override
    public <T> T getInterface(Class<T> clasz) {
        return getInterface(scope, clasz);
    }

    /**
     * Each call on the returned object runs the script function of the method's name on thiz.
     */
    @Override
    public <T> T getInterface(final Object thiz, Class<T> clasz) {
        if (clasz == null || !clasz.isInterface()) {
            throw new IllegalArgumentException("interface expected: " + clasz);
        }
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                Object result = invokeMethod(thiz, method.getName(), args);
                Class<?> type = method.getReturnType();
                if (type == void.class) {
                    return null;
                }
                if (result == null) {
                    if (!type.isPrimitive()) {
                        return null;
                    }
                    result = type == boolean.class ? Boolean.FALSE : (Object) Integer.valueOf(0);
                }
                return Context.jsToJava(result, type);
            }
        };
        return clasz.cast(Proxy.newProxyInstance(clasz.getClassLoader(), new Class<?>[] { clasz }, handler));
    }

    @Override
    public void dispose() {
        scope = null;
        context = null;
    }

    private static Object toJava(Object value) {
        if (value instanceof Wrapper) {
            return ((Wrapper) value).unwrap();
        }
        if (value instanceof Undefined) {
            return null;
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        return value;
    }

    private static ScriptException toScriptException(RhinoException e) {
        ScriptException se = new ScriptException(e.getMessage(), e.sourceName(), e.lineNumber());
        se.initCause(e);
        return se;
    }

    private final class RhinoCompiledScript extends CompiledScript {
        private final Script script;

        RhinoCompiledScript(Script script) {
            this.script = script;
        }

        /**
         * Runs in the engine's scope; the engine-scope bindings of ctx become script variables.
         */
        @Override
        public Object eval(ScriptContext ctx) throws ScriptException {
            Context cx = FACTORY.enterContext();
            try {
                Bindings bindings = ctx.getBindings(ScriptContext.ENGINE_SCOPE);
                if (bindings != null) {
                    for (Map.Entry<String, Object> entry : bindings.entrySet()) {
                        ScriptableObject.putProperty(scope, entry.getKey(), Context.javaToJS(entry.getValue(), scope));
                    }
                }
                return toJava(script.exec(cx, scope));
            } catch (RhinoException e) {
                throw toScriptException(e);
            } finally {
                Context.exit();
            }
        }

        @Override
        public ScriptEngine getEngine() {
            return RhinoScriptEngine.this;
        }
    }
}
