package postbidlist

import ads.auction.AuctionResult
import ads.auction.Fail
import app.ads.impression.ImpressionId
import app.placement.BannerContainer
import dalvavel.BannerAdapterRegistry
import dalvavel.BannerViewListener
import dalvavel.config.BannerDalvaVelConfigImpl

/**
 * A banner post-bid auction: its [timer], the bidders in [providers] and the post-bid [config]. The
 * bidders that are banner loaders get the banner container. While [load] runs [isLoading] is true;
 * [auctionResult] holds its best result so far and stays until the next load.
 */
class DalvaVelManager(val timer: Any, val providers: List<*>, var config: BannerDalvaVelConfigImpl) :
    BannerViewListener, BannerAdapterRegistry {

    @Volatile
    var isLoading: Boolean = false
        private set

    @Volatile
    internal var auctionResult: AuctionResult? = null
        private set

    override val registry: BannerAdapterRegistry
        get() = this

    override fun adapters(): List<BannerAdapterRegistry.Adapter> = providers.filterIsInstance<BannerAdapterRegistry.Adapter>()

    override fun setContainer(container: BannerContainer) {
        adapters().forEach { it.container = container }
    }

    /**
     * Runs one auction above [priceFloor] for [impressionId] at [placement]. None of the [providers]
     * places post-bid banner bids yet (they are the networks' holders, not bidders), so the auction
     * ends without a winner.
     */
    internal suspend fun load(impressionId: ImpressionId, placement: String, priceFloor: Double?): AuctionResult {
        isLoading = true
        auctionResult = null
        (timer as? dalvavel.AuctionTimer)?.start()
        try {
            return Fail("No fill.")
        } finally {
            isLoading = false
        }
    }
}

/** The bidders of a full-screen post-bid auction, the mediator's provider first. */
class ProviderSet(vararg providers: Any) {
    val providers: List<Any> = providers.toList()
}
