/*
 * Routes game load events to script functions whose names are given at construction: progress,
 * completion and failure each call their own function on the JsAddin. An optional extra-load
 * function can be registered later with addLoadExtra. In every call, an exception from the script
 * is caught and its stack trace printed instead of passing to the loader.
 */
package com.game.core.framework.script.callback;

import com.framework.core.event.GameLoadEventHandler;
import com.app.engine.addin.js.JsAddin;
import com.engine.rpg.core.scene.actor.Actor;

public class JsGameLoadEventHandler extends GameLoadEventHandler {
    private JsAddin jsAddin;

    public String jsLoadProgressMethod;

    public String jsLoadCompleteMethod;

    public String jsLoadFailedMethod;

    public String jsLoadExtraMethod;

    public JsGameLoadEventHandler(JsAddin jsAddin,String jsLoadProgressMethod,String jsLoadCompleteMethod,String jsLoadFailedMethod){
        this.jsAddin = jsAddin;
        this.jsLoadProgressMethod = jsLoadProgressMethod;
        this.jsLoadCompleteMethod = jsLoadCompleteMethod;
        this.jsLoadFailedMethod = jsLoadFailedMethod;
    }

    @Override
    public void addLoadExtra(String method) {
        this.jsLoadExtraMethod = method;
    }

    @Override
    public void loadExtra() {
        // The extra step is optional, so with no method registered through addLoadExtra, loadExtra
        // does nothing.
        if (this.jsLoadExtraMethod != null){
            try {
                this.jsAddin.invokeFunction(jsLoadExtraMethod);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadProgress(int progress) {
        try {
            this.jsAddin.invokeFunction(jsLoadProgressMethod,progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadComplete(int  i, Actor actor) {
        try {
            // The script receives the integer and the loaded actor as its two arguments.
            this.jsAddin.invokeFunction(jsLoadCompleteMethod,i,actor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadFailed() {
        try {
            this.jsAddin.invokeFunction(jsLoadFailedMethod);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dispose() {
        // Drops the addin reference and the three method names set in the constructor.
        jsAddin = null;
        jsLoadProgressMethod = null;
        jsLoadCompleteMethod = null;
        jsLoadFailedMethod = null;
    }
}
