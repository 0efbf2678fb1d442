package cache;

/**
 * Filled and read by callers; nothing is loaded on a miss.
 */
public interface KeyValueCache<K, V> {
    /** The value, or null when it is absent or expired. */
    V get(K key);

    void put(K key, V value);
}
