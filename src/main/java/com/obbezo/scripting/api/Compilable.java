/*
 * Turns script source, given as a string or a Reader, into a reusable CompiledScript.
 */
package com.obbezo.scripting.api;

import java.io.Reader;

public interface Compilable {

    public CompiledScript compile(String script) throws ScriptException;

    public CompiledScript compile(Reader script) throws ScriptException;
}
