package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import checks.Checks;

public class CacheTest {
    @Test
    public void manualCacheDropsEntriesPastItsSizeAndAfterItsExpiry() throws Exception {
        CacheSpec<String, String> spec = new CacheSpec<>();
        spec.maximumSize = 2;
        KeyValueCache<String, String> cache = new SegmentedCache.ManualCache<>(spec);
        cache.put("a", "1");
        cache.put("b", "2");
        cache.put("c", "3");
        assertNull(cache.get("a"));
        assertEquals("3", cache.get("c"));

        spec.expiryNanos = TimeUnit.MILLISECONDS.toNanos(50);
        cache = new SegmentedCache.ManualCache<>(spec);
        cache.put("a", "1");
        assertEquals("1", cache.get("a"));
        Thread.sleep(100);
        assertNull(cache.get("a"));
    }

    @Test
    public void checkStateFailsWithTheFilledTemplate() {
        Checks.checkState(true, "size %s", 200L);
        try {
            Checks.checkState(false, "size %s", 200L);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("size 200", e.getMessage());
        }
    }
}
