package app.cache.config

/** The `ad_cache_size` event settings that the cache size tracker samples with. */
interface CacheSizeEventConfig {
    val isEnabled: Boolean
    val thresholdMb: Long
    val snapshotDepth: Int
    val minSnapshotFileSizeBytes: Long

    /** Sessions whose id is a multiple of this are measured. */
    val sessionInterval: Int
}
