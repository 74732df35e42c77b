package app.config

import app.ads.config4.ConfigMapper
import app.cache.config.CacheSizeEventConfigImpl
import app.config.dto.ConfigDto
import app.executor.AnalyticsPartnerSets

/**
 * The cache size event of the config's "analytics" "cache_size_event" section; off unless
 * enabled is 1, with defaults for missing values.
 */
class CacheSizeEventConfigMapper : ConfigMapper {
    fun fromDto(dto: ConfigDto?): CacheSizeEventConfigImpl {
        val event = dto?.analytics?.cacheSizeEventConfig
        return CacheSizeEventConfigImpl(
            event?.thresholdMb ?: 500L,
            event?.snapshotDepth ?: 2,
            event?.interval ?: 1,
            event?.minSnapshotFileSizeBytes ?: 1_048_576L,
            AnalyticsPartnerSets.flagOrDefault(false, event?.enabled),
        )
    }

    override fun map(dto: ConfigDto?): Any = fromDto(dto)
}
