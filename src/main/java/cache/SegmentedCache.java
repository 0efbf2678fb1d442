/*
 * Wraps a Guava Cache behind KeyValueCache, built from a CacheSpec's bounds. Callers put values
 * themselves, and get returns null for a missing or expired key without loading anything.
 */
package cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.TimeUnit;

public final class SegmentedCache {
    /** A cache filled by its callers, bounded by size and by the time since each write. */
    public static class ManualCache<K, V> implements KeyValueCache<K, V> {
        public final Cache<K, V> cache;

        public ManualCache(CacheSpec<K, V> spec) {
            CacheBuilder<Object, Object> builder = CacheBuilder.newBuilder();
            // A negative bound, such as the default -1, leaves that limit off.
            if (spec.maximumSize >= 0) {
                builder.maximumSize(spec.maximumSize);
            }
            if (spec.expiryNanos >= 0) {
                // Counted from each put, so reads don't lengthen an entry's life.
                builder.expireAfterWrite(spec.expiryNanos, TimeUnit.NANOSECONDS);
            }
            cache = builder.build();
        }

        @Override
        public V get(K key) {
            return cache.getIfPresent(key);
        }

        @Override
        public void put(K key, V value) {
            cache.put(key, value);
        }
    }
}
