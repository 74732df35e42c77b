package app.ads.dalvavel

/**
 * How one network takes part in a format's post-bid auction: the step its price floor moves by
 * and its priority among the bidders.
 */
data class AuctionConfig(
    val priceFloorStep: Double,
    val priority: Int,
)
