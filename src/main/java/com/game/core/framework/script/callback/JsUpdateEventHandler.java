/*
 * Relays resource update events to three script functions whose names are given at construction.
 * Progress reports go with their task and asset counts and the item name, completion goes with no
 * arguments, and failure goes with its error text. Each call catches and prints any exception.
 */
package com.game.core.framework.script.callback;

import com.framework.core.event.UpdateEventHandler;
import com.app.engine.addin.js.JsAddin;

public class JsUpdateEventHandler extends UpdateEventHandler {
    private JsAddin jsAddin;
    public String jsUpdateProgressMethod;
    public String jsUpdateCompleteMethod;
    public String jsUpdateFailedMethod;

    public JsUpdateEventHandler(JsAddin jsAddin,String jsUpdateProgressMethod,String jsUpdateCompleteMethod,String jsUpdateFailedMethod){
        this.jsAddin = jsAddin;
        this.jsUpdateProgressMethod = jsUpdateProgressMethod;
        this.jsUpdateCompleteMethod = jsUpdateCompleteMethod;
        this.jsUpdateFailedMethod = jsUpdateFailedMethod;
    }
    @Override
    public void updateProgress(int totalTask, int completedTask, int totalAsset, int completedAsset, String name) {
        try {
            // Arguments reach the script in this order: total tasks, completed tasks, total
            // assets, completed assets, name.
            this.jsAddin.invokeFunction(jsUpdateProgressMethod,totalTask, completedTask, totalAsset, completedAsset, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void updateComplete() {
        try {
            this.jsAddin.invokeFunction(jsUpdateCompleteMethod);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void updateFailed(String error) {
        try {
            this.jsAddin.invokeFunction(jsUpdateFailedMethod,error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dispose() {
        // Drops the addin reference and all three method names.
        jsAddin = null;
        jsUpdateProgressMethod = null;
        jsUpdateCompleteMethod = null;
        jsUpdateFailedMethod = null;
    }
}
