/*
 * Describes the interstitial ad section of the config as Gson reads it. The top level holds delay,
 * retry, thread limit and force-close settings. Nested objects carry the mediator, game data,
 * post-bid, cross-promo and price ceiling settings. The mediator block in turn nests
 * CustomFloorConfigDto, so the key path mediator.custom_floor reaches it.
 */
package app.config.dto

import com.google.gson.annotations.SerializedName as ConfigKey

/**
 * Every field is nullable and absent keys stay null. On/off settings are Ints, not Booleans. The
 * post-bid section reuses FullScreenDalvaVelConfigDto, so it is also a Snapshot.
 */
data class InterstitialConfigDto(
    @field:ConfigKey("enabled")
    val isEnabled: Int?,
    @field:ConfigKey("placements")
    val placements: Set<String>?,
    @field:ConfigKey("inter_delay")
    val interDelaySeconds: Long?,
    @field:ConfigKey("retry_strategy")
    val retryStrategy: List<Long>?,
    @field:ConfigKey("show_without_connection")
    val shouldShowWithoutConnection: Int?,
    @field:ConfigKey("wait_dalvavel")
    val shouldWaitDalvaVel: Int?,
    @field:ConfigKey("game_data")
    val gameDataConfig: GameDataConfigDto?,
    @field:ConfigKey("action_delay")
    val userActionDelay: Int?,
    @field:ConfigKey("mediator")
    val mediatorConfig: MediatorConfigDto?,
    @field:ConfigKey("dalvavel")
    val dalvaVelConfig: FullScreenDalvaVelConfigDto?,
    @field:ConfigKey("cross_promo")
    val lanviTecConfig: InterstitialLanviTecConfigDto?,
    @field:ConfigKey("thread_count_limit")
    val threadCountLimit: Int?,
    @field:ConfigKey("price_ceiling")
    val priceCeiling: PriceCeilingDto?,
    @field:ConfigKey("inter_force_close")
    val interForceClose: Int?,
    @field:ConfigKey("inter_force_close_time")
    val interForceCloseTime: Int?,
    @field:ConfigKey("inter_ml_enabled")
    val interMlEnabled: Int?,
) {
    /**
     * Mediator block under the mediator key; its tmax key fills timeout, the same key that fills
     * auctionTimeoutMillis in FullScreenDalvaVelConfigDto.
     */
    data class MediatorConfigDto(
        @field:ConfigKey("enabled")
        val isEnabled: Int?,
        @field:ConfigKey("network")
        val network: String?,
        @field:ConfigKey("tmax")
        val timeout: Long?,
        @field:ConfigKey("custom_floor")
        val customFloorConfig: CustomFloorConfigDto?,
    )

    /**
     * Game data block; level_attempt fills jalteVo, and first_placements fills a Set, so duplicate
     * placement names collapse into one.
     */
    data class GameDataConfigDto(
        @field:ConfigKey("level_attempt")
        val jalteVo: Int?,
        @field:ConfigKey("first_placements")
        val firstPlacements: Set<String>?,
    )
}
