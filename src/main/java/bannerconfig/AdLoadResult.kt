package bannerconfig

import app.ads.config.BannerMediatorConfig
import app.ads.config.PriceCeilingConfig
import dalvavel.config.BannerDalvaVelConfigImpl

/**
 * The banner settings mapped from the remote config.
 */
data class AdLoadResult(
    val enabled: Boolean,
    val placements: Set<String>,
    val shouldWaitDalvaVel: Boolean,
    val retryDelays: List<Long>,
    val refreshDelays: List<DelayValue>,
    val mediatorConfig: BannerMediatorConfig,
    val dalvaVel: BannerDalvaVelConfigImpl,
    val threadCountLimit: Int,
    val autoReuse: Boolean,
    val neededTimeMillis: Long,
    val priceCeiling: PriceCeilingConfig,
)
