// Stands in for OkGo 3's com.lzy.okgo.cache.CacheMode: the one mode the app sets (this stand-in caches nothing).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
