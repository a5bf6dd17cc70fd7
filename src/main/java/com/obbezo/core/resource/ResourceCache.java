/*
 * Keeps a fixed number of loaded resources keyed by name. When the cache is full, it disposes the
 * entry inserted earliest. Two parallel lists hold each resource and its key at the same index.
 * initialize must run before load or dispose.
 */
package com.obbezo.core.resource;

import com.game.common.util.Disposable2;

import java.util.ArrayList;
import java.util.List;

/**
 * ResourceCache is a cache that deletes first cached resource when the cache is full and a new resource is being
 * loaded by cache. It uses First-In-First-Out strategy for deleting resources from cache.
 * 
 */
public abstract class ResourceCache implements Disposable2 {

    private int cacheSize = 1;
    private List<CachedResource> cache;
    private List<String> cacheKeys;

    public ResourceCache() {

    }

    public void initialize() {
        // Clamping to at least one slot guarantees that a full cache always has an entry to evict.
        if (cacheSize < 1) {
            cacheSize = 1;
        }
        cache = new ArrayList<CachedResource>(cacheSize);
        cacheKeys = new ArrayList<String>(cacheSize);
    }

    @Override
    public void dispose() {
        for (int i = 0; i < cache.size(); i++) {
            CachedResource res = cache.get(i);
            res.dispose();
        }
        cache.clear();
        cache = null;
        cacheKeys.clear();
        cacheKeys = null;
    }

    public CachedResource load(String resource) throws Exception {
        int cacheID = getCacheId(resource);
        if (cacheID != -1) {
            // A hit does not reorder the lists, so eviction follows insertion order rather than
            // use. For example, with two slots, loading a, b, a, c evicts a.
            return cache.get(cacheID);
        }

        if (cache.size() == cacheSize) {
            // Removing index 0 from both lists keeps keys aligned with their resources.
            cache.get(0).dispose();
            cache.remove(0);
            cacheKeys.remove(0);
        }
        CachedResource newResource = newInstance();
        // If this load throws, nothing is added, although an eviction may already have happened.
        newResource.load(resource);
        cache.add(newResource);
        cacheKeys.add(resource);
        return newResource;
    }

    private int getCacheId(String resource) {
        for (int i = 0; i < cacheKeys.size(); i++) {
            String key = cacheKeys.get(i);
            // The == check lets a null key match a null resource name.
            if (key == resource || (key != null && key.equals(resource))) {
                return i;
            }
        }
        return -1;
    }
    
    protected abstract CachedResource newInstance();
}
