/*
 * Walks the static CacheManager through put, get, has, the three predicate lookups, pattern
 * clearing, single clear and clearAll, using keys for two users in orgs 100 and 200 and printing
 * each outcome. All calls share one global cache, so each step depends on the entries the steps
 * before it left.
 */
import com.zoho.yali.core.cache.CacheKey;
import com.zoho.yali.core.cache.CacheManager;
import com.zoho.yali.core.cache.SimpleCacheKey;
import com.zoho.yali.core.cache.UserDetail;

/**
 * Runs the cache's public calls for two orgs and prints each result.
 * Run after the build: java -cp target/classes examples/CacheExample.java
 */
public class CacheExample {

    public static void main(String[] args){
        UserDetail alice = UserDetail.of(1L, 100L);
        UserDetail bob = UserDetail.of(2L, 200L);
        CacheKey aliceProfile = SimpleCacheKey.builder().userDetail(alice).keyName("profile").build();
        CacheKey bobProfile = SimpleCacheKey.builder().userDetail(bob).keyName("profile").build();
        CacheKey aliceAvatar = SimpleCacheKey.builder().userDetail(alice).keyName("avatar").build();

        CacheManager.put(aliceProfile, "Alice in org 100");
        CacheManager.put(bobProfile, "Bob in org 200");
        // A null value still creates an entry, so has reports it present while get returns null,
        // the same as for a missing key.
        CacheManager.put(aliceAvatar, null);
        System.out.println("get alice profile: " + CacheManager.get(aliceProfile));
        System.out.println("get bob profile: " + CacheManager.get(bobProfile));
        System.out.println("has alice avatar (null value): " + CacheManager.has(aliceAvatar));
        System.out.println("get alice avatar: " + CacheManager.get(aliceAvatar));

        System.out.println("matches key name 'profile': " + CacheManager.matches(CacheKey.getSimplePredicate("profile")));
        System.out.println("matches org 200: " + CacheManager.matches(CacheKey.getOrgPredicate(200L)));
        // Only accounts 1 and 2 were stored, so this lookup for account 3 finds nothing.
        System.out.println("matches account 3: " + CacheManager.matches(CacheKey.getAccountPredicate(3L)));

        // Account -1 and no key name: every key of org 100.
        CacheKey org100 = SimpleCacheKey.builder().userDetail(UserDetail.of(-1L, 100L)).build();
        // Each stored key is tested against the pattern, so both Alice entries in org 100 go while
        // Bob's org 200 entry stays.
        CacheManager.clearMatching(k -> k.matches(org100));
        System.out.println("after clearing org 100, has alice profile: " + CacheManager.has(aliceProfile));
        System.out.println("after clearing org 100, has bob profile: " + CacheManager.has(bobProfile));

        CacheManager.clear(bobProfile);
        System.out.println("after clear(bob profile), has bob profile: " + CacheManager.has(bobProfile));

        CacheManager.put(bobProfile, "Bob again");
        // Bob is re-added first so that clearAll has a live entry to remove, and the org 200 check
        // after it then comes back false.
        CacheManager.clearAll();
        System.out.println("after clearAll, matches org 200: " + CacheManager.matches(CacheKey.getOrgPredicate(200L)));
    }
}
