/*
 * Callback run when a script raises an event.
 */
package com.studio.client.engine.script;

public interface ScriptEventListener {
    public void doScriptEvent();//处理脚本事件
}
