/*
 * Builds the banner's load cycles and runs the mediated MAX banner load. BannerMediatorManager
 * creates main cycles that use it as their mediator step. Its load claims a free pooled MAX view,
 * sets the ceiling and floor parameters, and suspends until the view's listener resumes it; a
 * loaded view is wrapped as a MaxBanner. BannerDalvaVelManager creates precache cycles that run
 * only the post-bid auction. A view's active flag is the shared state: set when a load claims the
 * view, and cleared on load failure, cancellation or MaxBanner.destroy.
 */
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
import ad.mediation.AdResult
import android.view.View
import app.ads.AdFormat
import app.analytics3.AnalyticsAttributeProvider
import app.banner.tracking.BannerRequest2
import app.floor.CustomFloorData
import app.placement.BaseBannerController
import applovin.amazon.bridge.AdRevenueListener
import applovin.amazon.bridge.BaseAdViewListener
import banner2.BannerMediatorParams
import com.amazon.aps.ads.util.adview.h_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import maxbanner.MaxBannerView
import pricing.PriceCeilingManager
import pricing.PriceCeilingProvider
import ads.auction.Success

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

    /**
     * Reads the mediator loader's readiness at each call, so the provider follows the SDK as it
     * becomes ready.
     */
    override val provider: MediatorManager.Provider = MediatorManager.Provider { mediator.adLoader.isSdkReady() }

    /**
     * The MAX banner load, as the first commit's ads/banner/BannerLoadCoroutine does it (that file is
     * written for another shape of the cycle and is not built): a free view of the MAX banner manager's
     * pool loads with the price ceiling and the custom floor; its revenue goes to the MAX adapter.
     */
    override suspend fun load(impressionId: ImpressionId, placement: String): AuctionResult {
        val loader = mediator.adLoader
        val host = loader.bannerHost
        // The checks run in this order, so the first failing one names the Fail: an uninitialized
        // SDK gives "Not initialized." even when banners are also disabled.
        return when {
            !loader.isSdkReady() -> Fail("Not initialized.")
            !loader.isBannerEnabled() -> Fail("Disabled.")
            !loader.registered || host == null -> Fail("Not registered.")
            else -> withContext(Dispatchers.Main) {
                // getAndSet(true) finds and claims a view in one atomic step, so two concurrent
                // loads cannot take the same view; when every view is active the load fails with
                // "No Loader.".
                val view = loader.banners.firstOrNull { !it.active.getAndSet(true) } ?: return@withContext Fail("No Loader.")
                val started = System.currentTimeMillis()
                // With custom floors enabled, the floor is the controller's next floor value;
                // otherwise the default floor data is used.
                val floor = if (floors.config.enabled) CustomFloorData(floors.nextFloor.getValue(), true) else CustomFloorData.DEFAULT
                // The coroutine stays suspended until one of the listener callbacks below resumes
                // it.
                suspendCancellableCoroutine<AuctionResult> { continuation ->
                    view.setRevenueListener(AdRevenueListener(loader, impressionId, started, BannerMediatorParams(floor, placement), AnalyticsAttributeProvider(4)))
                    view.setListener(object : BaseAdViewListener() {
                        override fun onAdLoaded(ad: MaxAd) {
                            val result = h_2.h(ad, AdFormat.BANNER, impressionId, started, System.currentTimeMillis(), floor, null)
                            val request = BannerRequest2(result, host.bannerPosition, placement, loader.metrics)
                            // The view stays claimed, and the MaxBanner now owns it; MaxBanner's
                            // destroy releases it.
                            continuation.resume(Success(MaxBanner(view, result, request, loader.clickListener)))
                        }

                        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                            // Clearing the listener and the active flag returns the view to the
                            // pool, so a later load can claim it again.
                            view.setListener(null)
                            view.active.set(false)
                            continuation.resume(Fail(error.message))
                        }
                    })
                    // If the waiting coroutine is cancelled, the view is released as well.
                    continuation.invokeOnCancellation { view.active.set(false) }
                    // The click listener's banner price goes in as an extra parameter; when that
                    // lookup fails, the parameter is set to null.
                    loader.clickListener.getPrice(AdFormat.BANNER)
                        .onSuccess { view.setExtraParameter("mCv4b", it.toString()) }
                        .onFailure { view.setExtraParameter("mCv4b", null) }
                    // The floor value goes in as text, or as null when the floor has no value.
                    view.setExtraParameter("jC7Fp", floor.value?.toString())
                    view.loadAd()
                }
            }
        }
    }

    /**
     * The callback must be a banner.BannerAdController; any other listener makes the cast throw.
     * Each cycle gets its own AdSessionTracker.
     */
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

    /**
     * The callback must be an AdProvider, or the cast throws. The precache cycle also gets the
     * event relay, which the main cycle does not take.
     */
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

/**
 * A loaded MAX banner: the MAX side of the first commit's ads/listener/BannerAdAdapter (out of the
 * build, its AdMob side needs AdEventForwarder's missing packages), with the click and display
 * callbacks of applovin/amazon/bridge/BannerClickListener (out with it).
 */
internal class MaxBanner(
    private var view: MaxBannerView?,
    result: AdResult,
    request: BannerRequest2,
    priceCeiling: PriceCeilingProvider,
) : BaseBannerController(result, request) {
    init {
        // Replaces the load listener set in load. A click moves the banner to STATE_CLICKED, and
        // each display records a banner impression with the price ceiling, which must be a
        // PriceCeilingManager.
        view?.setListener(object : BaseAdViewListener() {
            override fun onAdClicked(ad: MaxAd) {
                setState(STATE_CLICKED)
            }

            override fun onAdDisplayed(ad: MaxAd) {
                (priceCeiling as PriceCeilingManager).recordImpression(AdFormat.BANNER)
            }
        })
    }

    override fun getBannerView(): View? = view

    /**
     * Shows only while the view is still held and the move to STATE_SHOWING is accepted. After
     * destroy, or when the transition is refused, it returns false and the view's visibility is
     * left unchanged.
     */
    override fun show(): Boolean = view?.takeIf { transitionTo(STATE_SHOWING) }?.let {
        it.visibility = View.VISIBLE
        true
    } ?: false

    /**
     * Detaches the listener, hides and empties the view, and frees it for the next load's claim.
     * Dropping the reference afterwards makes show and getBannerView see null; a second destroy
     * only repeats super.destroy.
     */
    override fun destroy() {
        view?.let {
            it.setListener(null)
            it.visibility = View.GONE
            it.removeAllViews()
            it.active.set(false)
        }
        view = null
        super.destroy()
    }
}
