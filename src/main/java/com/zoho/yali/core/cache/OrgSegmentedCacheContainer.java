/*
 * Splits entries into one SimpleCacheContainer per org ID, taken from the key's UserDetail. Null
 * values therefore get that container's marker handling. Single-key calls touch only that org's
 * segment, while predicate calls scan every segment.
 */
package com.zoho.yali.core.cache;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

class OrgSegmentedCacheContainer implements CacheContainer {

    private final ConcurrentHashMap<Long, SimpleCacheContainer> cache= new ConcurrentHashMap<>();
    @Override
    public void put(CacheKey key, Object value){
        getOrgContainer(key.getUserDetail().getOrgID()).put(key, value);
    }

    /**
     * computeIfAbsent creates the segment atomically, so concurrent first puts for one org share
     * one map. get, has and clear also create an empty segment for an unseen org.
     */
    private SimpleCacheContainer getOrgContainer(long orgID){
        return cache.computeIfAbsent(orgID, id -> new SimpleCacheContainer());
    }

    @Override
    public Object get(CacheKey key){
        return getOrgContainer(key.getUserDetail().getOrgID()).get(key);
    }

    @Override
    public boolean has(CacheKey key){
        return getOrgContainer(key.getUserDetail().getOrgID()).has(key);
    }

    @Override
    public boolean matches(Predicate<CacheKey> predicate){
        return cache.values().stream().anyMatch(orgContainer -> orgContainer.matches(predicate));
    }

    @Override
    public void clearAll(){
        // This drops whole segments. clearMatching only empties entries and leaves each segment in
        // place.
        cache.clear();
    }

    @Override
    public void clear(CacheKey key){
        getOrgContainer(key.getUserDetail().getOrgID()).clear(key);
    }

    @Override
    public void clearMatching(Predicate<CacheKey> predicate){
        cache.values().forEach(orgContainer -> orgContainer.clearMatching(predicate));
    }
}
