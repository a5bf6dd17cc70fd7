/*
 * A disposable map from names to script values that redeclares its core Map operations with
 * String-typed names.
 */
package com.obbezo.scripting.api;

import com.game.common.util.Disposable2;

import java.util.Map;

public interface Bindings extends Map<String, Object>, Disposable2 {

    @Override
    public Object put(String name, Object value);

    @Override
    public void putAll(Map<? extends String, ? extends Object> toMerge);

    @Override
    public boolean containsKey(Object key);

    @Override
    public Object get(Object key);

    @Override
    public Object remove(Object key);
}
