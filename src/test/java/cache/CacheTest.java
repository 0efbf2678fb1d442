/*
 * Checks that a ManualCache built from a CacheSpec keeps at most maximumSize entries, and that an
 * entry read after the spec's expiry time gives null.
 */
package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

public class CacheTest {
    @Test
    public void manualCacheDropsEntriesPastItsSizeAndAfterItsExpiry() throws Exception {
        CacheSpec<String, String> spec = new CacheSpec<>();
        spec.maximumSize = 2;
        KeyValueCache<String, String> cache = new SegmentedCache.ManualCache<>(spec);
        cache.put("a", "1");
        cache.put("b", "2");
        cache.put("c", "3");
        // Three puts into a cache of size 2 must leave "a" out and keep "c", the newest.
        assertNull(cache.get("a"));
        assertEquals("3", cache.get("c"));

        // The same spec keeps maximumSize at 2 and gains a 50 ms expiry, so the 100 ms sleep below
        // outlasts it.
        spec.expiryNanos = TimeUnit.MILLISECONDS.toNanos(50);
        cache = new SegmentedCache.ManualCache<>(spec);
        cache.put("a", "1");
        assertEquals("1", cache.get("a"));
        Thread.sleep(100);
        assertNull(cache.get("a"));
    }

}
