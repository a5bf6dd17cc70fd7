/*
 * Represents a precompiled script that runs against a ScriptContext. The overloads without a
 * context use its engine's context.
 */
package com.obbezo.scripting.api;

public abstract class CompiledScript {

    public abstract Object eval(ScriptContext context) throws ScriptException;

    public Object eval(Bindings b) throws ScriptException{
        ScriptContext ctx = getEngine().getContext();
        // A non-null b is run in a new context with b as engine scope, keeping the engine's global
        // bindings and streams. The engine's own context is left unchanged. A null b uses the
        // engine's context as is.
        if (b != null) {
            SimpleScriptContext newCtx = new SimpleScriptContext();

            // 100: engine scope, 200: global scope
            newCtx.setBindings(b, 100);
            newCtx.setBindings(ctx.getBindings(200), 200);

            newCtx.setWriter(ctx.getWriter());
            newCtx.setReader(ctx.getReader());
            newCtx.setErrorWriter(ctx.getErrorWriter());

            ctx = newCtx;
        }
        return eval(ctx);
    }

    public Object eval() throws ScriptException {
        ScriptContext ctx = getEngine().getContext();
        return eval(ctx);
    }

    public abstract ScriptEngine getEngine();
}
