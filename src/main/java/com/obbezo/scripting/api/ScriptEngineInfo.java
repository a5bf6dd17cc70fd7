/*
 * Describes a script engine: its names, versions, extensions and MIME types, plus helpers that
 * build source text for a method call, an output statement or a program.
 */
package com.obbezo.scripting.api;

public interface ScriptEngineInfo {

    public String getEngineName();

    public String getEngineVersion();

    public String getLanguageName();

    public String getLanguageVersion();

    public Object getParameter(String key);

    public String getMethodCallSyntax(String obj, String m, String[] args);

    public String getOutputStatement(String toDisplay);

    public String getProgram(String[] statements);

    public String[] getNames();

    public String[] getExtensions();

    public String[] getMimeTypes();
}
