package com.obbezo.core.resource;

/**
 * A resource kept by ResourceCache: loaded by name, disposed when the cache drops it.
 */
public interface CachedResource {
    void load(String resource) throws Exception;

    void dispose();
}
