package com.obbezo.scripting.api;

/**
 * Runs script text in the engine's own top-level scope.
 */
public interface ScriptEngine {

    public Object eval(String script) throws ScriptException;

    public ScriptContext getContext();
}
