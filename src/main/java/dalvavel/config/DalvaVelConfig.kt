package dalvavel.config

/**
 * A format's post-bid auction setup: whether it runs, its time limit, the lowest price taken and
 * how the networks' requests are spread (the pound config).
 */
interface DalvaVelConfig {
    val isEnabled: Boolean
    val auctionTimeoutMillis: Long
    val minPrice: Double
    val poundConfig: DalvaVelPoundConfigImpl
}
