package analytics2

import app.cache.config.CacheSizeEventConfigImpl

/** The analytics events part of the config: the cache size event. */
data class AnalyticsEventsConfigImpl(val baseConfig: CacheSizeEventConfigImpl)
