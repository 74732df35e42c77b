/*
 * Maps the banner section of a JSON config through Gson, nesting the mediator and dalvavel auction
 * settings and a list of refresh timings. Every field is nullable and defaults to null, so the
 * consumers must choose fallbacks for any missing key.
 */
package app.config.dto

import com.google.gson.annotations.SerializedName as ConfigKey

/**
 * placements is a Set, so duplicate names collapse, while retryStrategy and refreshStrategy are
 * Lists that keep the order of the JSON arrays. Flags such as isEnabled, shouldWaitDalvaVel and
 * autoReuse are Int rather than Boolean. Key wait_dalvavel feeds shouldWaitDalvaVel and
 * needed_time feeds neededTimeSeconds.
 */
data class BannerConfigDto(
    @ConfigKey("enabled") val isEnabled: Int? = null,
    @ConfigKey("placements") val placements: Set<String>? = null,
    @ConfigKey("retry_strategy") val retryStrategy: List<Long>? = null,
    @ConfigKey("refresh_strategy") val refreshStrategy: List<RefreshRateDto>? = null,
    @ConfigKey("wait_dalvavel") val shouldWaitDalvaVel: Int? = null,
    @ConfigKey("needed_time") val neededTimeSeconds: Long? = null,
    @ConfigKey("mediator") val mediatorConfig: MediatorConfigDto? = null,
    @ConfigKey("dalvavel") val dalvaVelConfig: BannerDalvaVelConfigDto? = null,
    @ConfigKey("thread_count_limit") val threadCountLimit: Int? = null,
    @ConfigKey("auto_reuse") val autoReuse: Int? = null,
    @ConfigKey("price_ceiling") val priceCeiling: PriceCeilingDto? = null
) {

    /**
     * tmax maps to timeout, and that name gives no unit, unlike the dalvavel auctionTimeoutMillis.
     */
    data class MediatorConfigDto(
        @ConfigKey("enabled") val isEnabled: Int? = null,
        @ConfigKey("network") val network: String? = null,
        @ConfigKey("tmax") val timeout: Long? = null,
        @ConfigKey("adaptive") val adaptive: Int? = null,
        @ConfigKey("custom_floor")
        val customFloorConfig: CustomFloorConfigDto? = null,
    )

    /**
     * precacheTimeSeconds is a Long here but an Int in BannerDalvaVelConfigDto.
     */
    data class RefreshRateDto(
        @ConfigKey("time_show") val defaultTimeShowSeconds: Long? = null,
        @ConfigKey("time_show_by_network") val timeShowByNetworkSeconds: Map<String, Long>? = null,
        @ConfigKey("precache_time") val preCacheTimeSeconds: Long? = null,
        @ConfigKey("switch_barrier") val switchBarrier: Int? = null
    )
}
