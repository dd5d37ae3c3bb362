/*
 * A value key whose Lombok equals and hashCode cover both the user detail and the name, so equal
 * fields find the same map entry. matches treats its argument as a pattern: a null name, null
 * detail or an ID of -1 acts as a wildcard.
 */
package com.zoho.yali.core.cache;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;

@Builder
@EqualsAndHashCode
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@Getter
public class SimpleCacheKey implements CacheKey {

    private final UserDetail userDetail;
    private final String keyName;

    @Override
    public boolean matches(@NonNull CacheKey cacheKey){
        // A pattern with no name accepts any name. Otherwise the names must be equal.
        if(cacheKey.getKeyName() != null && !cacheKey.getKeyName().equals(keyName)){
            return false;
        }
        UserDetail detail = cacheKey.getUserDetail();
        if(detail != null){
            // For example, a pattern built from UserDetail.of(-1, 5) with no name matches every
            // key whose org ID is 5, whatever the account.
            return (detail.getAccountID() == -1 || detail.getAccountID() == userDetail.getAccountID()) &&
                    (detail.getOrgID() == -1L || detail.getOrgID() == userDetail.getOrgID());
        }
        return true;
    }

}
