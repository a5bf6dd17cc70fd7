package com.obbezo.scripting.api;

import java.io.Reader;
import java.io.Writer;

/**
 * Variables and streams a script runs with. Bindings are kept per scope: ENGINE_SCOPE (100) for
 * one engine, GLOBAL_SCOPE (200) shared.
 */
public interface ScriptContext {
    public static final int ENGINE_SCOPE = 100;
    public static final int GLOBAL_SCOPE = 200;

    public Bindings getBindings(int scope);

    public void setBindings(Bindings bindings, int scope);

    public Writer getWriter();

    public void setWriter(Writer writer);

    public Writer getErrorWriter();

    public void setErrorWriter(Writer writer);

    public Reader getReader();

    public void setReader(Reader reader);
}
