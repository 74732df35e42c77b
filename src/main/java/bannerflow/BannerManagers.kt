package bannerflow

import ads.auction.AuctionResult
import ads.auction.Fail
import ads.banner.AdProvider
import ads.banner.BannerAdController
import ads.banner.BannerAdListener
import ads.banner.BannerController
import ads.banner.PrecacheDalvaVelBanner
import ads.loadcycle.BannerLoadCycleFactory
import app.ads.BidSource
import app.ads.impression.ImpressionId
import app.analytics6.AdSessionTracker
import app.banner.tracking.BannerAnalytics
import app.floor.CustomFloorController
import app.rx.EventRelay
import app.settings2.ConfigStore
import bannerconfig.AdLoadResult
import bannertiming.BannerTimer
import bannerviews.BannerViewFactory
import consent.ConsentState
import kotlinx.coroutines.Dispatchers
import logging.BannerLog
import mediator.MediatorManager
import postbidlist.DalvaVelManager

/**
 * The banner's ad cycle: the mediator step first, then the post-bid auction, on the banner's timer.
 * It makes the main cycles ([BannerController]) and is their mediator step.
 */
internal class BannerMediatorManager(
    val clock: ConsentState,
    val settings: ConfigStore,
    var config: AdLoadResult,
    val mediator: banner2.AdController,
    val dalvaVel: DalvaVelManager,
    val analytics: BannerAnalytics,
    val views: BannerViewFactory,
    val timer: BannerTimer,
    val floors: CustomFloorController,
) : BannerLoadCycleFactory, MediatorManager {
    val source = BidSource.MEDIATOR

    override val provider: MediatorManager.Provider = MediatorManager.Provider { mediator.adLoader.isSdkReady() }

    /**
     * The MAX banner load. The first commit's MAX banner loader (ads/banner/MediatorRunCoroutine and
     * BannerLoadCoroutine) is written for another shape of the cycle and is not built, so no MAX
     * banner is loaded here yet: the step ends without a banner, for the loader's own reasons.
     */
    override suspend fun load(impressionId: ImpressionId, placement: String): AuctionResult {
        val loader = mediator.adLoader
        return when {
            !loader.isSdkReady() -> Fail("Not initialized.")
            !loader.isBannerEnabled() -> Fail("Disabled.")
            !loader.registered -> Fail("Not registered.")
            else -> Fail("No Loader.")
        }
    }

    override fun create(id: Int, events: EventRelay<Any>, callback: BannerAdListener): BannerAdController =
        BannerController(
            config,
            clock,
            id,
            this,
            dalvaVel,
            analytics,
            Dispatchers.Main,
            callback,
            AdSessionTracker(BannerLog, floors),
            views,
            views,
            (callback as banner.BannerAdController).adConfig,
            floors,
        )
}

/**
 * The banner's precache cycle: a post-bid auction alone, whose banner waits to replace the shown one.
 * It makes the precache cycles ([PrecacheDalvaVelBanner]).
 */
internal class BannerDalvaVelManager(
    val clock: ConsentState,
    val settings: ConfigStore,
    var config: AdLoadResult,
    val dalvaVel: DalvaVelManager,
    val analytics: BannerAnalytics,
    val views: BannerViewFactory,
    val floors: CustomFloorController,
) : BannerLoadCycleFactory {
    val source = BidSource.PRECACHE_DALVAVEL

    override fun create(id: Int, events: EventRelay<Any>, callback: BannerAdListener): BannerAdController =
        PrecacheDalvaVelBanner(
            config,
            clock,
            id,
            dalvaVel,
            analytics,
            events,
            callback as AdProvider,
            AdSessionTracker(BannerLog, floors),
            views,
            views,
        )
}
