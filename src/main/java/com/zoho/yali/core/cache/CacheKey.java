/*
 * Keys carry a name and a UserDetail. The static factories build predicates for matches or
 * clearMatching that pick keys by exact name, org ID or account ID.
 */
package com.zoho.yali.core.cache;

import java.util.function.Predicate;

public interface CacheKey {

    String getKeyName();
    UserDetail getUserDetail();
    boolean matches(CacheKey cacheKey);

    static Predicate<CacheKey> getSimplePredicate(String keyName){
        return k -> k.getKeyName().equals(keyName);
    }

    static Predicate<CacheKey> getOrgPredicate(long orgID){
        return k -> k.getUserDetail().getOrgID() == orgID;
    }

    static Predicate<CacheKey> getAccountPredicate(long accountID){
        return k -> k.getUserDetail().getAccountID() == accountID;
    }

}
