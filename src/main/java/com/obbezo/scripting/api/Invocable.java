/*
 * Calls script-defined functions or object methods by name, or exposes them through a Java
 * interface, and can be disposed.
 */
package com.obbezo.scripting.api;

import com.game.common.util.Disposable2;

public interface Invocable extends Disposable2 {

    public Object invokeFunction(String name, Object... args) throws ScriptException, NoSuchMethodException;

    public Object invokeMethod(Object thiz, String name, Object... args) throws ScriptException, NoSuchMethodException;

    public <T> T getInterface(Class<T> clasz);

    public <T> T getInterface(Object thiz, Class<T> clasz);
}
