package cacheconfig

import cachelimit.CacheLimit

/**
 * The cache error thresholds: at [analyticsThreshold] failures a campaign's cache errors are
 * reported, at [skipThreshold] the campaign is no longer picked.
 */
data class CacheConfig(val analyticsThreshold: CacheLimit, val skipThreshold: CacheLimit)
