package postbidlist

import ads.auction.Auction
import ads.auction.AuctionResult
import ads.auction.DalvaVelAuction
import ads.auction.PriorityTracker
import ads.auction.Success
import app.ads.AdFormat
import app.ads.loader.AdUnitRequest
import bidding.BaseBidder
import app.ads.impression.ImpressionId
import app.placement.BannerContainer
import dalvavel.BannerAdapterRegistry
import dalvavel.BannerViewListener
import dalvavel.config.BannerDalvaVelConfigImpl

/**
 * A banner post-bid auction: its [timer], the bidders in [providers] and the post-bid [config]. The
 * bidders that are banner loaders get the banner container. While [load] runs [isLoading] is true and
 * [auctionResult] holds the running auction's best result so far; once load has returned its result,
 * there is none.
 */
class DalvaVelManager(val timer: Any, val providers: List<*>, var config: BannerDalvaVelConfigImpl) :
    BannerViewListener, BannerAdapterRegistry {

    @Volatile
    var isLoading: Boolean = false
        private set

    @Volatile
    private var running: Auction? = null

    internal val auctionResult: AuctionResult?
        get() = running?.winner?.let { Success(it.ad) }

    override val registry: BannerAdapterRegistry
        get() = this

    override fun adapters(): List<BannerAdapterRegistry.Adapter> = providers.filterIsInstance<BannerAdapterRegistry.Adapter>()

    override fun setContainer(container: BannerContainer) {
        adapters().forEach { it.container = container }
    }

    /**
     * Runs one auction above [priceFloor] for [impressionId] at [placement] among the [providers] that
     * are bidders (the networks' post-bid banner loaders; the others are the networks' holders); the
     * best priced banner wins.
     */
    internal suspend fun load(impressionId: ImpressionId, placement: String, priceFloor: Double?): AuctionResult {
        isLoading = true
        val bidders = providers.filterIsInstance<BaseBidder<*>>().toSet()
        val listener = timer as? dalvavel.AuctionTimer ?: dalvavel.AuctionTimer(AdFormat.BANNER, consent.ConsentState())
        try {
            val tracker = PriorityTracker(AdFormat.BANNER, bidders)
            val bids = DalvaVelAuction(
                AdFormat.BANNER, impressionId, bidders, tracker, priceFloor, config.minPrice, config.poundConfig,
                AdUnitRequest(impressionId, placement), listener
            ).runAuction()
            val auction = Auction(AdFormat.BANNER, bids, impressionId, tracker, config.auctionTimeoutMillis, listener)
            running = auction
            return auction.start()
        } finally {
            running = null
            isLoading = false
        }
    }
}

/** The bidders of a full-screen post-bid auction, the mediator's provider first. */
class ProviderSet(vararg providers: Any) {
    val providers: List<Any> = providers.toList()
}
