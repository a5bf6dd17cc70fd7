package com.obbezo.scripting.api;

import com.game.common.util.Disposable2;

/**
 * Hands out script engines by language name. JavaScript ("javascript", "js", "rhino", any case)
 * runs on Mozilla Rhino, one engine per manager until dispose; other names give null.
 */
public class ScriptEngineManager implements Disposable2 {
    private RhinoScriptEngine javascriptEngine;

    public ScriptEngine getEngineByName(String name) {
        if (name == null) {
            return null;
        }
        String lower = name.toLowerCase();
        if (!lower.equals("javascript") && !lower.equals("js") && !lower.equals("rhino")) {
            return null;
        }
        if (javascriptEngine == null) {
            javascriptEngine = new RhinoScriptEngine();
        }
        return javascriptEngine;
    }

    /**
     * Clears the engine cache; the engine itself is disposed by its holder.
     */
    @Override
    public void dispose() {
        javascriptEngine = null;
    }
}
