/*
 * Runs a precache banner load cycle backed by a DalvaVel auction and holds at most one banner, in
 * showingBanner, for display. A cycle starts in isShowing, which sets loading, refreshes the
 * session ids, computes a price floor and launches a load coroutine, or fails at once when
 * DalvaVel is disabled. finishLoad stores any banner through setBanner and closes the cycle in
 * endLoadCycle. endLoadCycle reports analytics, then either hands the banner's revenue to the
 * callback and asks it to show, or schedules a retry. isVisible shows the held banner and load
 * hides and destroys it.
 */
package ads.banner

import app.ads.AdFormat
import app.ads.BidSource
import app.ads.analytics.RevenueUtil
import app.ads.banner.BannerHeightController
import bannerconfig.AdLoadResult
import app.ads.impression.ImpressionData
import adslog.AdsLogging
import events.AdTracker
import app.analytics3.AnalyticsAttributeProvider
import app.analytics.events.AdLoadStateInfo
import app.analytics.events.AdControllerLoadStateInfoImpl
import ads.auction.Success
import app.ads.banner.BannerHeightController as BannerSettings
import banner.BannerAdController as PrecacheBannerManager
import app.banner.tracking.BannerAnalytics
import app.banner.tracking.InterstitialEventSink
import app.consent.ConsentState
import coroutines.CoroutineScopes
import app.rx.EventRelay as EventBus
import io.reactivex.Observable as EventObservable
import app.placement.BaseBannerController
import postbidlist.DalvaVelManager
import app.analytics6.AdSessionTracker
import kotlinx.coroutines.Job as TaskHandle
import java.util.logging.Level

/**
 * The logger and callback parameters are cast to BannerAnalytics and PrecacheBannerManager where
 * used, so other implementations would fail with a ClassCastException on those paths.
 */
internal class PrecacheDalvaVelBanner(
    initialConfig: AdLoadResult,
    calendar: ConsentState,
    private val bannerIndex: Int,
    val dalvaVelManager: DalvaVelManager,
    private val logger: InterstitialEventSink,
    eventBus: EventBus<*>,
    private val callback: AdProvider,
    val adSessionTracker: AdSessionTracker,
    val settings: BannerSettings,
    private val bannerSizeController: BannerHeightController
) : BannerAdController {

    private val eventBus: EventObservable<*> = eventBus

    var name: String = ""
    var config: AdLoadResult = initialConfig

    /**
     * Tags the provider start and finish in adLoader and the load-state event sent when a cycle
     * begins.
     */
    private val bidSource: BidSource = BidSource.PRECACHE_DALVAVEL
    /**
     * Its payload is cleared at the start of every cycle and passed to trackLoaded when a cycle
     * ends with a banner.
     */
    val payloadWithNotifiers = AnalyticsAttributeProvider(4)
    private val adStateEvents = EventBus<AdLoadStateInfo>()
    /**
     * Ready only when not loading, holding a banner or a pending DalvaVel result, and the held
     * banner is not already shown or clicked.
     */
    override fun isReady(): Boolean =
        !loading && (showingBanner != null || dalvaVelManager.isLoading) && showingBanner?.isShowingOrClicked() != true
    override fun getState(): EventBus<AdLoadStateInfo> = adStateEvents

    private var loadJob: TaskHandle? = null
    /**
     * Marked volatile so a change made by the cycle methods is visible to callers of isLoading and
     * isReady on other threads.
     */
    @Volatile
    private var loading: Boolean = false
    /**
     * Set after a show, so the next cycle refreshes the custom floor once before loading.
     */
    private var pendingShowRequest = false
    private var showingBanner: BaseBannerController? = null
    /**
     * Does nothing unless a load cycle is running. When muted, it drops any successful DalvaVel
     * result, ends the cycle and clears the held banner. Otherwise it adopts the pending result
     * and ends the cycle as interrupted.
     */
    override fun setMuted(muted: Boolean) {
        if (!loading) {
            return
        }
        val log = AdsLogging.debugLogger
        if (muted) {
            if (log.isEnabled) log.logger.log(Level.INFO, "$logPrefix Load cycle interrupted")
            // Destroy any result if exists.
            ((dalvaVelManager.auctionResult as? Success)?.ad as BaseBannerController?)?.destroy()
            // Runs while the old banner is still held, so endLoadCycle reports it before load()
            // destroys it.
            endLoadCycle(interrupted = false)
            load()
        } else {
            // Try to show any loaded ad if available.
            if (dalvaVelManager.isLoading || showingBanner != null) {
                if (log.isEnabled) log.logger.log(Level.FINE, "$logPrefix DalvaVel auction interrupted")
                (dalvaVelManager.auctionResult as? Success)?.let {
                    // setBanner ignores this result if the current banner is already shown or
                    // clicked.
                    setBanner(it.ad as BaseBannerController?)
                }
            }
            if (showingBanner != null) {
                if (log.isEnabled) log.logger.log(Level.INFO, "$logPrefix Load cycle interrupted")
                // Interrupted, so endLoadCycle skips the callback, and no retry is scheduled
                // because a banner is held. If no banner was adopted, the cycle keeps running.
                endLoadCycle(interrupted = true)
            }
        }
    }

    /**
     * Collects one cycle's data: setCycleProperties at the start, startProvider and finishProvider
     * around the bid, and takeSnapshot when the cycle ends.
     */
    private val adLoader: AdTracker = AdTracker(AdFormat.BANNER, calendar, AdsLogging.debugLogger)
    // Price set from outside, scaled by the config multiplier into the DalvaVel price floor.
    private var priceFloor: Double? = 0.0
    override fun setPrice(price: Double?) {
        priceFloor = price
    }

    override fun load() {
        val log = AdsLogging.debugLogger
        // Hiding destroys the held banner through setBanner, so a later cycle must load a new one.
        if (showingBanner != null) {
            if (log.isEnabled) log.logger.log(Level.INFO, "$logPrefix Hide")
            setBanner(null as BaseBannerController?)
        } else {
            if (log.isEnabled) log.logger.log(Level.FINE, "$logPrefix Hide skipped, banner not showing")
        }
    }

    override fun getBanner(): BaseBannerController? {
        return showingBanner
    }

    override fun setPlacement(placement: String) {
        name = placement;
    }

    override fun isLoading(): Boolean {
        return loading;
    }

    override fun getSettings(): ImpressionData? {
        // Use shown banner data.
        if (showingBanner?.isShowingOrClicked() == true) {
            return showingBanner?.impressionData;
        }
        return null
    }

    override fun isExpired(): Boolean = false

    /**
     * Starts a load cycle. Returns false if already loading, showing, or holding a banner.
     * Otherwise returns true, even when DalvaVel is disabled and the cycle fails at once.
     */
    override fun isShowing(): Boolean {
        val log = AdsLogging.debugLogger
        if (loading) {
            if (log.isEnabled) log.logger.log(Level.INFO, "$logPrefix Load attempt failed: already loading.")
            return false
        }
        if (showingBanner?.isShowingOrClicked() == true) {
            if (log.isEnabled) log.logger.log(Level.INFO, "$logPrefix Load attempt failed: already showing")
            return false
        }
        if (showingBanner != null) {
            if (log.isEnabled) log.logger.log(Level.INFO, "$logPrefix Load attempt failed: already loaded")
            return false
        }
        // Set before anything else, so a second call during this cycle returns false at the first
        // check.
        loading = true
        payloadWithNotifiers.payload = null
        if (pendingShowRequest) {
            pendingShowRequest = false
            adSessionTracker.refreshCustomFloor()
        }
        // Each cycle gets a new impression id, which logPrefix and the state events then carry.
        adSessionTracker.refreshImpressionId()
        if (log.isEnabled) log.logger.log(Level.INFO, "$logPrefix Load cycle started")
        (logger as BannerAnalytics).trackRequest(adSessionTracker)
        adLoader.setCycleProperties(adSessionTracker)
        // Example: priceFloor 2.0 with multiplier 0.5 gives 1.0. A multiplier of 0.0 or a null
        // priceFloor gives no floor.
        val localPriceFloor: Double? = if (config.dalvaVel.precachePriceMultiplier != 0.0) {
            priceFloor?.let {
                it * config.dalvaVel.precachePriceMultiplier
            }
        } else {
            null
        }

        if (loading) {
            if (log.isEnabled) log.logger.log(Level.INFO, "$logPrefix Load DalvaVel block with priceFloor: $localPriceFloor")
            adStateEvents.emit(AdControllerLoadStateInfoImpl(AdFormat.BANNER, adSessionTracker.impressionId.id, bidSource))
            adLoader.startProvider(bidSource, null)
            if (!dalvaVelManager.config.isEnabled) {
                if (log.isEnabled) log.logger.log(Level.INFO, "$logPrefix DalvaVel disabled or not ready")
                // Closes the cycle at once with no banner, so endLoadCycle takes the failure path
                // and may schedule a retry.
                finishLoad(banner = null, message = "Provider not initialized.")
            } else {
                // The returned job is kept in loadJob so finishLoad and endLoadCycle can cancel
                // it.
                loadJob = com.moloco.sdk.internal.publisher.nativead.i_2.x0(CoroutineScopes.sharedScope, null, 0, PrecacheLoadCoroutine(this, localPriceFloor, null), 3)
            }
        }
        return true
    }

    override fun isVisible(): Boolean {
        val log = AdsLogging.debugLogger
        if (isReady()) {
            if (log.isEnabled) log.logger.log(Level.INFO, "$logPrefix Show")
            setMuted(muted = false)
            // Makes the next load cycle refresh the custom floor.
            pendingShowRequest = true;
            // Returns true only when a banner is held and its show() succeeds.
            return showingBanner?.show() == true;
        }
        if (log.isEnabled) log.logger.log(Level.FINE, "$logPrefix Show skipped: either loading or already showing")
        return false
    }

    override fun setListener(listener: AdLoadResult) {
        config = listener
    }

    /** Prefix for the logger. */
    val logPrefix: String
        get() = "[PrecacheDalvaVel][${bannerIndex}][${adSessionTracker.impressionId.id}]"

    fun endLoadCycle(interrupted: Boolean) {
        // Makes the method run at most once per cycle, whether it is reached from finishLoad or
        // from setMuted.
        if (!loading) {
            return
        }
        val log = AdsLogging.debugLogger
        if (log.isEnabled) log.logger.log(Level.INFO, "$logPrefix Load cycle finished")
        // Unlike the start event, this one carries no bid source.
        adStateEvents.emit(AdControllerLoadStateInfoImpl(AdFormat.BANNER, adSessionTracker.impressionId.id))
        val attemptData = adLoader.takeSnapshot()
        if (attemptData == null) {
            if (log.isEnabled) log.logger.log(Level.WARNING, "Can't log controller attempt: no data found")
        } else {
            (logger as BannerAnalytics).onRevenue(attemptData)
        }
        // Cleared before the job is cancelled, so anything the cancellation triggers sees the
        // cycle as finished.
        loading = false
        loadJob?.cancel(null)

        val banner = showingBanner
        if (banner != null) {
            (logger as BannerAnalytics).trackLoaded(banner.impressionData, payloadWithNotifiers)
            // Notify the callback only if the load cycle was not interrupted.
            if (!interrupted) {
                val revenue = banner.impressionData.revenue
                val manager = callback as PrecacheBannerManager
                // The banner's revenue is recorded on the manager before requestShow runs.
                manager.dalvaVelRevenue = revenue
                if (log.isEnabled) log.logger.log(Level.CONFIG, "[PrecacheDalvaVel] Banner loaded: ${manager.dalvaVelRevenue}")
                // The show decision runs only when no banner is on screen with its show time still
                // running.
                manager.requestShow()
            }
        } else {
            (logger as BannerAnalytics).trackFailure(
                adSessionTracker
            )

            val manager = callback as PrecacheBannerManager
            val retryConfig = manager.remoteSettings.dalvaVel

            // Failed cycles are retried only when the manager's remote settings enable precache,
            // after precacheTimeMillis.
            if (retryConfig.precacheEnabled) {
                // Schedule reload if enabled.
                val delay = retryConfig.precacheTimeMillis;
                if (log.isEnabled) log.logger.log(Level.INFO, "Schedule precache dalvaVel in $delay")
                manager.precacheDelay.schedule(delay)
            }
        }
    }

    /**
     * Finishes the DalvaVel bid and then the load cycle.
     * @param banner Optional banner if an ad was loaded.
     * @param message Optional error message if failed to load.
     */
    fun finishLoad(banner: BaseBannerController? = null, message: String? = null) {
        // Both stay null when no banner loaded, which finishProvider receives along with the
        // message.
        val bestRevenue = banner?.impressionData?.run {
            RevenueUtil.toScaledRevenue(this)
        }
        val bestNetwork = banner?.impressionData?.network

        loadJob?.cancel(null)
        adLoader.finishProvider(bidSource, bestNetwork, bestRevenue, message);
        banner?.let {
            // Stored before endLoadCycle so the cycle ends on its success path. If setBanner
            // refuses it, the cycle ends as a failure.
            setBanner(it)
        }

        endLoadCycle(false);
    }

    fun setBanner(banner: BaseBannerController?) {
        // A banner already shown or clicked is never replaced by a new one, but null always clears
        // and destroys it.
        if (banner != null && showingBanner?.isShowingOrClicked() == true) {
            val log = AdsLogging.debugLogger
            if (log.isEnabled) log.logger.log(Level.SEVERE, "$logPrefix Already showing, set banner is skipped")
            return
        }
        // The previous banner is destroyed before the new one takes its place.
        showingBanner?.destroy()
        showingBanner = banner

        if (banner == null) {
            return
        }
        // Each banner's state changes are forwarded to the height controller for as long as the
        // banner emits them.
        banner.stateObservable.subscribe { state ->
            bannerSizeController.onBannerStateChanged(banner, state)
        }
    }
}
