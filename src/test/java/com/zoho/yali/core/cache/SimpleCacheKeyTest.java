/*
 * Checks SimpleCacheKey.matches, where the receiver is a stored key and the argument is a pattern.
 * An account or org of -1, a null key name or a null user detail each match anything, any other
 * differing part fails, and a null pattern throws NullPointerException.
 */
package com.zoho.yali.core.cache;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SimpleCacheKeyTest {

    /**
     * Account 1, org 10 and key name "name", and each pattern below changes one part of it.
     */
    private static final CacheKey KEY = pattern(UserDetail.of(1, 10), "name");

    private static CacheKey pattern(UserDetail userDetail, String keyName){
        return SimpleCacheKey.builder().userDetail(userDetail).keyName(keyName).build();
    }

    @Test
    void wildcardsMatch(){
        assertTrue(KEY.matches(pattern(UserDetail.of(1, 10), "name")));
        assertTrue(KEY.matches(pattern(UserDetail.of(-1, 10), "name")));
        assertTrue(KEY.matches(pattern(UserDetail.of(1, -1), "name")));
        assertTrue(KEY.matches(pattern(UserDetail.of(1, 10), null)));
        assertTrue(KEY.matches(pattern(null, "name")));
    }

    @Test
    void differingPartsDoNotMatch(){
        assertFalse(KEY.matches(pattern(UserDetail.of(1, 10), "other")));
        assertFalse(KEY.matches(pattern(UserDetail.of(2, 10), "name")));
        assertFalse(KEY.matches(pattern(UserDetail.of(1, 20), "name")));
    }

    @Test
    void nullPatternThrows(){
        assertThrows(NullPointerException.class, () -> KEY.matches(null));
    }
}
