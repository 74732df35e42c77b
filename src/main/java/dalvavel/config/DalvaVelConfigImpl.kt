package dalvavel.config

/**
 * priceFloorStep is carried here but is not part of the DalvaVelConfig contract.
 */
data class DalvaVelConfigImpl(
    override val isEnabled: Boolean,
    override val auctionTimeoutMillis: Long,
    override val minPrice: Double,
    val priceFloorStep: Double,
    override val poundConfig: DalvaVelPoundConfigImpl,
) : DalvaVelConfig
