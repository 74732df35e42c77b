package app.config.dto

/**
 * The per-format step and priority every network's dalvavel section carries.
 */
interface DalvaVelConfig {
    val bannerStep: Double?
    val bannerPriority: Int?
    val interStep: Double?
    val interPriority: Int?
    val rewardedStep: Double?
    val rewardedPriority: Int?
}
