package dalvavel.config

/**
 * Banner variant of DalvaVelConfig: the same fields as DalvaVelConfigImpl, plus adaptive and
 * precache settings.
 */
data class BannerDalvaVelConfigImpl(
    override val isEnabled: Boolean,
    override val auctionTimeoutMillis: Long,
    override val minPrice: Double,
    val priceFloorStep: Double,
    override val poundConfig: DalvaVelPoundConfigImpl,
    val isAdaptive: Boolean,
    val precacheEnabled: Boolean,
    val precacheTimeMillis: Long,
    val precachePriceMultiplier: Double,
) : DalvaVelConfig
