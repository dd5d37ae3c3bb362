/*
 * A single concurrent map from key to value. Cached nulls are kept as a private marker object, so
 * callers can tell "cached as null" from "never cached" by using has().
 */
package com.zoho.yali.core.cache;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

class SimpleCacheContainer implements CacheContainer {

    private final ConcurrentHashMap<CacheKey, Object> cache = new ConcurrentHashMap<>();

    @Override
    public void put(CacheKey key, Object value){
        // ConcurrentHashMap rejects null values, so the marker stands in. For example, put(k,
        // null) makes has(k) true while get(k) still returns null.
        if(value == null){
            value = new NullObject();
        }
        cache.put(key, value);
    }

    @Override
    public Object get(CacheKey key){
        Object value = cache.get(key);
        // Both an absent key and the marker come back as null. Only has() separates the two cases.
        if(value != null && ! (value instanceof NullObject)){
            return value;
        }
        return null;
    }

    @Override
    public boolean has(CacheKey key){
        return cache.containsKey(key);
    }

    @Override
    public boolean matches(Predicate<CacheKey> predicate){
        return cache.keySet().stream().anyMatch(predicate);
    }

    @Override
    public void clear(CacheKey key){
        cache.remove(key);
    }

    @Override
    public void clearMatching(Predicate<CacheKey> predicate){
        // This removes keys during the stream without ConcurrentModificationException, since the
        // key-set view is weakly consistent.
        cache.keySet().stream().filter(predicate).forEach(mKey -> cache.remove(mKey));
    }

    @Override
    public void clearAll(){
        cache.clear();
    }

    private class NullObject{}

}
