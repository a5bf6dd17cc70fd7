package com.obbezo.scripting.api;

import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * A plain ScriptContext: two binding slots and the standard streams until others are set.
 */
public class SimpleScriptContext implements ScriptContext {
    private Bindings engineScope;
    private Bindings globalScope;
    private Writer writer = new PrintWriter(System.out, true);
    private Writer errorWriter = new PrintWriter(System.err, true);
    private Reader reader = new InputStreamReader(System.in);

    @Override
    public Bindings getBindings(int scope) {
        if (scope == ENGINE_SCOPE) {
            return engineScope;
        }
        if (scope == GLOBAL_SCOPE) {
            return globalScope;
        }
        throw new IllegalArgumentException("Invalid scope value.");
    }

    @Override
    public void setBindings(Bindings bindings, int scope) {
        if (scope == ENGINE_SCOPE) {
            engineScope = bindings;
        } else if (scope == GLOBAL_SCOPE) {
            globalScope = bindings;
        } else {
            throw new IllegalArgumentException("Invalid scope value.");
        }
    }

    @Override
    public Writer getWriter() {
        return writer;
    }

    @Override
    public void setWriter(Writer writer) {
        this.writer = writer;
    }

    @Override
    public Writer getErrorWriter() {
        return errorWriter;
    }

    @Override
    public void setErrorWriter(Writer writer) {
        this.errorWriter = writer;
    }

    @Override
    public Reader getReader() {
        return reader;
    }

    @Override
    public void setReader(Reader reader) {
        this.reader = reader;
    }
}
