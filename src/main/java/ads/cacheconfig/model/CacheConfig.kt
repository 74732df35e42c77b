package ads.cacheconfig.model

/** The cache config, holding the cache policy's settings. */
interface CacheConfig

class CacheConfigImpl(val policyConfig: Any?) : CacheConfig
