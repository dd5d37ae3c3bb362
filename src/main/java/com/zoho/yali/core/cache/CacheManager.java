/*
 * A static facade that passes each call to one shared container, so all callers in the process
 * read and clear the same org-segmented store.
 */
package com.zoho.yali.core.cache;

import java.util.function.Predicate;

public final class CacheManager{

    /**
     * This is built once at class load. Swapping in another CacheContainer changes storage for
     * every caller without changing the facade's methods.
     */
    private static final CacheContainer CONTAINER = new OrgSegmentedCacheContainer();

    public static void put(CacheKey key, Object value){
        CONTAINER.put(key, value);
    }

    public static Object get(CacheKey key){
        return CONTAINER.get(key);
    }

    public static boolean has(CacheKey key){
        return CONTAINER.has(key);
    }

    public static boolean matches(Predicate<CacheKey> predicate){
        return CONTAINER.matches(predicate);
    }

    public static void clearAll(){
        CONTAINER.clearAll();
    }

    public static void clear(CacheKey key){
        CONTAINER.clear(key);
    }

    public static void clearMatching(Predicate<CacheKey> predicate){
        CONTAINER.clearMatching(predicate);
    }

}
