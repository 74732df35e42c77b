package app.config.dto

/**
 * The post-bid (dalvavel) auction section shared by the banner and the full-screen formats.
 */
interface DalvaVelConfig2 {
    val isEnabled: Int?
    val auctionTimeoutMillis: Long?
    val minPrice: Double?
    val priceFloorStep: Double?
    val networks: Set<String>?
    val poundCount: Int?
    val poundThreadCount: Int?
    val poundSoftStep: Double?
    val poundHardSteps: List<Double>?
    val poundNetworks: Set<String>?
}
