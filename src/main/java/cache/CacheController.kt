package cache

import app.cache.CacheSizeTracker

/** Holds the cache size tracker that each new cache size event config is handed to. */
interface CacheController {
    val cacheSizeTracker: CacheSizeTracker
}
