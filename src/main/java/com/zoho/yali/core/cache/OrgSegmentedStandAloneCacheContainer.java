/*
 * Keeps one plain ConcurrentHashMap of key to value per org ID, taken from the key's UserDetail.
 * There is no null marker, so values must be non-null, because ConcurrentHashMap.put throws
 * NullPointerException on null. Single-key calls go to one org's map, while predicate calls walk
 * all of them.
 */
package com.zoho.yali.core.cache;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

class OrgSegmentedStandAloneCacheContainer implements CacheContainer {


    /**
     * The outer key is the org ID and the inner map holds that org's entries. Segments are created
     * on first use by any single-key call, reads included.
     */
    private final ConcurrentHashMap<Long, ConcurrentHashMap<CacheKey, Object>> cache= new ConcurrentHashMap<>();
    @Override
    public void put(CacheKey key, Object value){
        getOrgSpecificCache(key.getUserDetail().getOrgID()).put(key, value);
    }

    private ConcurrentHashMap<CacheKey, Object> getOrgSpecificCache(long orgID){
        return cache.computeIfAbsent(orgID, id -> new ConcurrentHashMap<>());
    }

    @Override
    public Object get(CacheKey key){
        return getOrgSpecificCache(key.getUserDetail().getOrgID()).get(key);
    }

    @Override
    public boolean has(CacheKey key){
        return getOrgSpecificCache(key.getUserDetail().getOrgID()).containsKey(key);
    }

    @Override
    public boolean matches(Predicate<CacheKey> predicate){
        // Short-circuits at the first key that passes the predicate, in any org.
        return cache.values().stream().anyMatch(orgSpace -> orgSpace.keySet().stream().anyMatch(predicate));
    }

    @Override
    public void clearAll(){
        cache.clear();
    }

    @Override
    public void clear(CacheKey key){
        getOrgSpecificCache(key.getUserDetail().getOrgID()).remove(key);
    }

    @Override
    public void clearMatching(Predicate<CacheKey> predicate){
        cache.entrySet().forEach(orgSpaceEntry -> clearMatching(predicate, orgSpaceEntry.getValue()));
    }

    private void clearMatching(Predicate<CacheKey> predicate, ConcurrentHashMap<CacheKey, Object> orgSpace){
        // Removing while streaming the key set is allowed, because ConcurrentHashMap iterators are
        // weakly consistent and never throw ConcurrentModificationException. Keys added during the
        // scan may or may not be seen.
        orgSpace.keySet().stream().filter(predicate).forEach(mKey -> {
            orgSpace.remove(mKey);
        });
    }
}
