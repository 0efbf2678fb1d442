package cache;

/** Bounds of a cache; -1 leaves a bound unset. */
public class CacheSpec<K, V> {
    /**
     * Any negative value leaves a bound off; zero is passed on as a bound.
     */
    public long maximumSize = -1L;
    public long expiryNanos = -1L;
}
