package com.obbezo.scripting.api;

/**
 * A script failed to compile or to run. The file name and line number are those of the script,
 * when the engine knows them.
 */
public class ScriptException extends Exception {
    private final String fileName;
    private final int lineNumber;

    public ScriptException(Exception e) {
        super(e);
        this.fileName = null;
        this.lineNumber = -1;
    }

    public ScriptException(String message, String fileName, int lineNumber) {
        super(message);
        this.fileName = fileName;
        this.lineNumber = lineNumber;
    }

    public String getFileName() {
        return fileName;
    }

    public int getLineNumber() {
        return lineNumber;
    }
}
