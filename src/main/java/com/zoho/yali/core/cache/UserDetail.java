/*
 * Identifies the account and org that own a cache entry. of() builds a value type with Lombok
 * equals and hashCode over both IDs, so equal IDs compare equal.
 */
package com.zoho.yali.core.cache;

import lombok.EqualsAndHashCode;
import lombok.Getter;

public interface UserDetail {

    long getAccountID();
    long getOrgID();

    static UserDetail of(long accountID, long orgID){
        return new SimpleUserDetail(accountID, orgID);
    }

    @EqualsAndHashCode
    @Getter
    class SimpleUserDetail implements UserDetail{
        long accountID;
        long orgID;

        private SimpleUserDetail(long accountID, long orgID){
            this.accountID = accountID;
            this.orgID = orgID;
        }
    }

}
