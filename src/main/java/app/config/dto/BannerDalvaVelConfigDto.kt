package app.config.dto

import com.google.gson.annotations.SerializedName as ConfigKey

/**
 * The overridden fields implement DalvaVelConfig2. adaptive and the two precache fields belong only
 * to the banner and are not reachable through that interface. The network sets drop duplicates,
 * while poundHardSteps is an ordered List.
 */
data class BannerDalvaVelConfigDto(
    @ConfigKey("enabled") override val isEnabled: Int? = null,
    @ConfigKey("tmax") override val auctionTimeoutMillis: Long? = null,
    @ConfigKey("min_price") override val minPrice: Double? = null,
    @ConfigKey("price_floor_step") override val priceFloorStep: Double? = null,
    @ConfigKey("networks") override val networks: Set<String>? = null,
    @ConfigKey("pound_count") override val poundCount: Int? = null,
    @ConfigKey("pound_thread") override val poundThreadCount: Int? = null,
    @ConfigKey("pound_soft_step") override val poundSoftStep: Double? = null,
    @ConfigKey("pound_hard_step") override val poundHardSteps: List<Double>? = null,
    @ConfigKey("pound_networks") override val poundNetworks: Set<String>? = null,
    @ConfigKey("adaptive") val adaptive: Int? = null,
    @ConfigKey("precache_time") val precacheTimeSeconds: Int? = null,
    @ConfigKey("precache_price_multiplier") val precachePriceMultiplier: Double? = null
) : DalvaVelConfig2
