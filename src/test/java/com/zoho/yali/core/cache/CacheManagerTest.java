/*
 * Checks CacheManager's static calls against keys built from an account ID, an org ID and a key
 * name. Equal keys reach the same value, null values count as present, and org IDs keep same-named
 * entries apart. Each predicate finds only matching keys, and clear, clearMatching and clearAll
 * remove just what they target. One test races four threads over new orgs to check that no put is
 * lost, and every test starts from an emptied cache because the cache is shared.
 */
package com.zoho.yali.core.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CacheManagerTest {

    /**
     * Builds a fresh key on each call, so a lookup passes only when the cache compares keys by
     * value rather than by identity.
     */
    private static CacheKey key(long accountID, long orgID, String keyName){
        return SimpleCacheKey.builder().userDetail(UserDetail.of(accountID, orgID)).keyName(keyName).build();
    }

    @BeforeEach
    void emptyCache(){
        // Without this, entries from earlier tests would leak into later ones through the shared
        // static cache, and the empty-cache check in matchesEachPredicate would fail.
        CacheManager.clearAll();
    }

    @Test
    void storesAndReadsThroughEqualKeys(){
        CacheManager.put(key(1, 10, "name"), "value");
        assertEquals("value", CacheManager.get(key(1, 10, "name")));
        assertTrue(CacheManager.has(key(1, 10, "name")));
        assertNull(CacheManager.get(key(1, 10, "other")));
        assertFalse(CacheManager.has(key(1, 10, "other")));
    }

    @Test
    void nullValueIsHeldButReadsAsNull(){
        CacheManager.put(key(1, 10, "name"), null);
        assertTrue(CacheManager.has(key(1, 10, "name")));
        assertNull(CacheManager.get(key(1, 10, "name")));
    }

    @Test
    void sameKeyNameInTwoOrgsHoldsTwoValues(){
        CacheManager.put(key(1, 10, "name"), "org 10");
        CacheManager.put(key(1, 20, "name"), "org 20");
        assertEquals("org 10", CacheManager.get(key(1, 10, "name")));
        assertEquals("org 20", CacheManager.get(key(1, 20, "name")));
    }

    @Test
    void matchesEachPredicate(){
        // Checked before any put to show that an empty cache matches nothing.
        assertFalse(CacheManager.matches(CacheKey.getSimplePredicate("name")));
        CacheManager.put(key(1, 10, "name"), "value");
        assertTrue(CacheManager.matches(CacheKey.getSimplePredicate("name")));
        assertFalse(CacheManager.matches(CacheKey.getSimplePredicate("other")));
        assertTrue(CacheManager.matches(CacheKey.getOrgPredicate(10)));
        assertFalse(CacheManager.matches(CacheKey.getOrgPredicate(20)));
        assertTrue(CacheManager.matches(CacheKey.getAccountPredicate(1)));
        assertFalse(CacheManager.matches(CacheKey.getAccountPredicate(2)));
    }

    @Test
    void clearDropsOneEntryOnly(){
        CacheManager.put(key(1, 10, "a"), "a");
        CacheManager.put(key(1, 10, "b"), "b");
        CacheManager.clear(key(1, 10, "a"));
        assertFalse(CacheManager.has(key(1, 10, "a")));
        assertTrue(CacheManager.has(key(1, 10, "b")));
    }

    @Test
    void clearMatchingDropsMatchesInEveryOrg(){
        CacheManager.put(key(1, 10, "a"), "a");
        CacheManager.put(key(2, 20, "a"), "a");
        CacheManager.put(key(1, 10, "b"), "b");
        // Account and org of -1 act as wildcards, so only the key name narrows this pattern, and
        // it removes the "a" entries from both orgs.
        CacheKey pattern = SimpleCacheKey.builder().userDetail(UserDetail.of(-1, -1)).keyName("a").build();
        CacheManager.clearMatching(k -> k.matches(pattern));
        assertFalse(CacheManager.has(key(1, 10, "a")));
        assertFalse(CacheManager.has(key(2, 20, "a")));
        assertTrue(CacheManager.has(key(1, 10, "b")));
    }

    @Test
    void concurrentFirstPutsForANewOrgAreAllKept() throws InterruptedException{
        List<Thread> threads = new ArrayList<>();
        for(long account = 0; account < 4; account++){
            // Copied into an effectively final local because the lambda cannot capture the
            // changing loop variable.
            long accountID = account;
            threads.add(new Thread(() -> {
                // All four threads walk the same 20000 org IDs, so each org's first puts arrive
                // from several threads at once.
                for(long org = 0; org < 20000; org++){
                    CacheManager.put(key(accountID, org, "name"), "value");
                }
            }));
        }
        threads.forEach(Thread::start);
        for(Thread thread : threads){
            thread.join();
        }
        // Checks all 80000 account and org pairs after every thread has joined, and the message
        // names the first missing pair.
        for(long org = 0; org < 20000; org++){
            for(long account = 0; account < 4; account++){
                assertTrue(CacheManager.has(key(account, org, "name")), "org " + org + ", account " + account);
            }
        }
    }

    @Test
    void clearAllEmptiesEveryOrg(){
        CacheManager.put(key(1, 10, "a"), "a");
        CacheManager.put(key(2, 20, "a"), "a");
        CacheManager.clearAll();
        assertFalse(CacheManager.has(key(1, 10, "a")));
        assertFalse(CacheManager.has(key(2, 20, "a")));
    }
}
