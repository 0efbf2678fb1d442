// Stand-in for OkGo, which no registry serves: the cache modes the app names. Nothing is cached.
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * Only NO_CACHE exists in this stub, unlike OkGo, which has more modes.
     */
    NO_CACHE
}
