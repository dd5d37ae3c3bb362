/*
 * Holds values under CacheKey entries and removes them one at a time, all at once, or by a key
 * predicate.
 */
package com.zoho.yali.core.cache;

import java.util.function.Predicate;

interface CacheContainer {

    void put(CacheKey key, Object value);

    Object get(CacheKey key);

    boolean has(CacheKey key);

    boolean matches(Predicate<CacheKey> predicate);

    void clearAll();

    void clear(CacheKey key);

    void clearMatching(Predicate<CacheKey> predicate);

}
