/*
 * A raw-typed Map that redeclares put and putAll without generics.
 */
package com.obbezo.scripting.api;

import java.util.Map;

public interface Namespace extends Map {

    @Override
    public Object put(Object key, Object value);

    @Override
    public void putAll(Map toMerge);
}
