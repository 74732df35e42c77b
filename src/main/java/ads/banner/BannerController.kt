package ads.banner

import app.banner.tracking.BannerAnalytics as BannerLogger
import ads.auction.Fail
import ads.auction.Success
import app.placement.BaseBannerController
import app.consent.ConsentState as AppCalendar
import com.lorrafen.ads.AdNetwork
import bannerconfig.AdLoadResult as BannerConfig
import app.ads.AdFormat
import app.ads.BidSource as BidType
import coroutines.CoroutineScopes as AdsCoroutineScope
import app.ads.banner.BannerHeightController as BannerSettings
import ads.banner.BannerAdListener as Callback
import app.analytics.events.AdControllerLoadStateInfoImpl as AdLoadEvent
import app.analytics.events.AdLoadStateInfo
import app.floor.CustomFloorController as BannerCustomFloor
import app.ads.impression.ImpressionData as AdEventData
import app.analytics3.AnalyticsAttributeProvider as AuctionInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.BannerLog
import mediator.MediatorManager
import banner.MisclickDetector as MisclickWatcher
import postbidlist.DalvaVelManager
import app.ads.analytics.RevenueUtil
import app.analytics6.AdSessionTracker
import app.ads.banner.BannerHeightController as BannerSizeController
import kotlin.coroutines.CoroutineContext as BannerCoroutineContext
import app.rx.EventRelay
import events.AdTracker as AdCycleTracker
import java.util.logging.Level

/**
 * Runs the banner load cycle: the mediator block first, then the DalvaVel block.
 */
internal class BannerController(
    initialConfig: BannerConfig,
    calendar: AppCalendar,
    private val adCycleId: Int,
    private val mediatorManager: MediatorManager,
    private val dalvaVelManager: DalvaVelManager,
    private val logger: BannerLogger,
    private val coroutineContext: BannerCoroutineContext,
    private val callback: Callback,
    private val adUnit: AdSessionTracker,
    private val settings: BannerSettings,
    private val bannerSizeController: BannerSizeController,
    private val misclickWatcher: MisclickWatcher,
    private val customFloor: BannerCustomFloor,
) : BannerAdController {

    private val bidType: BidType = BidType.DALVAVEL

    private var placement: String = ""

    override fun setPlacement(str: String) {
        placement = str
    }

    private var listener: BannerConfig = initialConfig

    override fun setListener(callback: BannerConfig) {
        listener = callback
    }

    private val auctionInfo = AuctionInfo(4)

    private val _stateFlow = EventRelay<AdLoadStateInfo>()
    override fun getState(): EventRelay<AdLoadStateInfo> = _stateFlow

    private val cycleTracker = AdCycleTracker(AdFormat.BANNER, calendar, BannerLog)

    private var cachedBanner: BaseBannerController? = null

    @Volatile
    private var _loading = false

    private var loadJob: Job? = null
    private var dalvaVelJob: Job? = null

    private var showRequested = false

    // Set once the mediator block has finished in the current cycle.
    private var _showing = false

    override fun isExpired(): Boolean = _showing

    override fun isLoading(): Boolean = _loading

    override fun getBanner(): BaseBannerController? = cachedBanner

    /**
     * Ready means not loading, or loading with shouldWaitDalvaVel off, and either a cached
     * banner or a DalvaVel auction still running. A cached banner that is already showing or
     * clicked is never ready.
     */
    override fun isReady(): Boolean {
            var ready = false
            if ((!_loading || !listener.shouldWaitDalvaVel) && (cachedBanner != null || dalvaVelManager.isLoading)) {
                val banner = cachedBanner
                if (banner == null || !banner.isShowingOrClicked()) {
                    ready = true
                }
            }
            return ready
        }

    override fun setPrice(price: Double?) {
    }

    override fun getSettings(): AdEventData? {
        // Impression data is reported only while the banner is showing or clicked. A loaded but
        // unshown banner yields null.
        return cachedBanner?.takeIf(BaseBannerController::isShowingOrClicked)?.impressionData
    }

    /**
     * Stops a running load cycle. With [value] set, the DalvaVel result is dropped and the banner is hidden.
     */
    override fun setMuted(value: Boolean) {
        // Cleared even when no cycle is running, so isExpired turns false on every call.
        _showing = false
        if (!_loading) {
            return
        }
        if (value) {
            log(Level.INFO) { "${getCycleTag()} Load cycle interrupted" }
            // The DalvaVel winner is never adopted here. It is destroyed, and finishCycle runs
            // while cachedBanner is still set, so the cycle is reported as loaded before load()
            // destroys it.
            val success = dalvaVelManager.auctionResult as? Success
            if (success != null) {
                (success.ad as BaseBannerController?)?.destroy()
            }
            finishCycle()
            load()
        } else {
            // Adopts a finished DalvaVel winner. setBanner still refuses it if the current banner
            // is showing or clicked.
            if (dalvaVelManager.isLoading || cachedBanner != null) {
                log(Level.FINE) { "${getCycleTag()} DalvaVel auction interrupted" }
                val success = dalvaVelManager.auctionResult as? Success
                if (success != null) {
                    setBanner(success.ad as BaseBannerController?)
                }
            }
            // Without any banner the cycle keeps running. With one it ends as interrupted, so no
            // show request is raised.
            if (cachedBanner != null) {
                log(Level.INFO) { "${getCycleTag()} Load cycle interrupted" }
                finishCycle(interrupted = true)
            }
        }
    }

    private fun getCycleTag(): String {
        // For example, adCycleId 3 gives a tag starting "[AdCycle][3]".
        return "[AdCycle][$adCycleId][${adUnit.impressionId.id}]"
    }

    /**
     * The message lambda is evaluated only when BannerLog is enabled.
     */
    private inline fun log(level: Level, message: () -> String) {
        val bannerLog = BannerLog
        if (bannerLog.isEnabled) {
            bannerLog.logger.log(level, message())
        }
    }

    fun setBanner(banner: BaseBannerController?) {
        // A null banner always clears. A non-null one never replaces a banner that is showing or
        // clicked.
        if (banner != null) {
            val current = cachedBanner
            if (current != null && current.isShowingOrClicked()) {
                log(Level.SEVERE) { "${getCycleTag()} Already showing, set banner is skipped" }
                return
            }
        }
        // The previous banner is destroyed before the reference is replaced.
        cachedBanner?.destroy()
        cachedBanner = banner
        if (banner == null) {
            return
        }
        banner.stateObservable.subscribe { state -> misclickWatcher.onBannerState(banner, state) }
    }

    private fun finishCycle(finishedByMediator: Boolean = false, interrupted: Boolean = false) {
        // This guard makes repeat calls no-ops, for example a DalvaVel result arriving after
        // setMuted already ended the cycle.
        if (!_loading) {
            return
        }
        log(Level.INFO) { "${getCycleTag()} Load cycle finished" }
        _stateFlow.emit(AdLoadEvent(AdFormat.BANNER, adUnit.impressionId.id))
        val attempt = cycleTracker.takeSnapshot()
        if (attempt == null) {
            log(Level.WARNING) { "Can't log controller attempt: no data found" }
        } else {
            logger.onRevenue(attempt)
        }
        // This is cleared before the jobs are cancelled, so any callback still running sees no
        // active cycle.
        _loading = false
        loadJob?.cancel()
        dalvaVelJob?.cancel()
        val banner = cachedBanner
        if (banner != null) {
            logger.trackLoaded(banner.impressionData, auctionInfo)
            if (!interrupted) {
                callback.requestShow()
            }
            callback.onCycleLoaded()
        } else {
            logger.trackFailure(adUnit)
            // The custom floor is refreshed only when the cycle failed after the DalvaVel block,
            // not when the mediator ended it.
            if (!finishedByMediator) {
                customFloor.onLoadCycleEnded()
            }
            callback.onLoadFailed(finishedByMediator)
        }
    }

    private fun onMediatorFinished(
        banner: BaseBannerController? = null,
        error: String? = null,
        finishIfNoBanner: Boolean = false,
    ) {
        loadJob?.cancel()
        val mediator = BidType.MEDIATOR
        val price: Double? = banner?.impressionData?.let { RevenueUtil.toScaledRevenue(it) }
        val network: AdNetwork? = banner?.impressionData?.network
        cycleTracker.finishProvider(mediator, network, price, error)
        _showing = true
        val revenue = banner?.impressionData?.revenue
        // With no mediator banner, the published price is 0.0.
        callback.lastRevenue = revenue ?: 0.0
        log(Level.CONFIG) { "[AdCycle] Mediator finished. Price: ${callback.lastRevenue}" }
        // Every cycle gets the mediator revenue, null when the mediator failed. This controller's
        // own setter ignores it.
        callback.onMediatorPrice(revenue)
        if (banner != null) {
            setBanner(banner)
            callback.onBannerLoaded(mediator, banner.impressionData)
        }
        if (isReady()) {
            callback.requestShow()
        }
        if (finishIfNoBanner && banner == null) {
            finishCycle(finishedByMediator = true)
        } else {
            // The mediator revenue becomes the DalvaVel price floor. It is null when the mediator
            // returned nothing.
            val priceFloor = banner?.impressionData?.revenue
            // setMuted(true) may have ended the cycle while the mediator was loading. In that case
            // DalvaVel is skipped.
            if (_loading) {
                log(Level.INFO) { "${getCycleTag()} Load DalvaVel block with priceFloor: $priceFloor" }
                _stateFlow.emit(AdLoadEvent(AdFormat.BANNER, adUnit.impressionId.id, bidType))
                cycleTracker.startProvider(bidType, null)
                if (!dalvaVelManager.config.isEnabled) {
                    log(Level.INFO) { "${getCycleTag()} DalvaVel disabled or not ready" }
                    // This finishes the cycle synchronously with a failure entry for the DalvaVel
                    // block.
                    onDalvaVelFinished(error = "Provider not initialized.")
                } else {
                    dalvaVelJob = AdsCoroutineScope.sharedScope.launch {
                        val result = withContext(Dispatchers.Default) {
                            // Runs on Dispatchers.Default. Any exception becomes a Fail carrying
                            // its message, or "" when there is none.
                            runCatching { dalvaVelManager.load(adUnit.impressionId, placement, priceFloor) }
                                .getOrElse { exception ->
                                    val bannerLog = BannerLog
                                    if (bannerLog.isEnabled) {
                                        bannerLog.logger.log(
                                            Level.SEVERE,
                                            "${getCycleTag()} DalvaVel finished with exception",
                                            exception
                                        )
                                    }
                                    Fail(exception.message ?: "")
                                }
                        }
                        log(Level.INFO) { "${getCycleTag()} DalvaVel finished with $result" }
                        if (result is Success) {
                            val dalvaVelBanner = result.ad as BaseBannerController
                            // Winner data must be set before onDalvaVelFinished, because
                            // finishCycle logs auctionInfo when reporting the load.
                            auctionInfo.payload = dalvaVelBanner.updateBannerSize(settings)
                            onDalvaVelFinished(banner = dalvaVelBanner)
                        } else if (result is Fail) {
                            onDalvaVelFinished(error = result.error)
                        }
                    }
                }
            }
        }
    }

    private fun onDalvaVelFinished(banner: BaseBannerController? = null, error: String? = null) {
        dalvaVelJob?.cancel()
        val price: Double? = banner?.impressionData?.let { RevenueUtil.toScaledRevenue(it) }
        val network: AdNetwork? = banner?.impressionData?.network
        cycleTracker.finishProvider(bidType, network, price, error)
        if (banner != null) {
            setBanner(banner)
            callback.onBannerLoaded(bidType, banner.impressionData)
        }
        finishCycle()
    }

    override fun isShowing(): Boolean {
        if (_loading) {
            log(Level.INFO) { "${getCycleTag()} Load attempt failed: already loading." }
            return false
        }
        val current = cachedBanner
        // A banner that is loaded but not yet shown also blocks a new cycle; only load() or
        // destroy makes room.
        if (current != null && current.isShowingOrClicked()) {
            log(Level.INFO) { "${getCycleTag()} Load attempt failed: already showing" }
            return false
        }
        if (cachedBanner != null) {
            log(Level.INFO) { "${getCycleTag()} Load attempt failed: already loaded" }
            return false
        }
        _showing = false
        _loading = true
        // Clears the previous cycle's winner, so a mediator-only result is not logged with stale
        // DalvaVel data.
        auctionInfo.payload = null
        // A shown banner closes the previous ad-unit session before a new one starts.
        if (showRequested) {
            showRequested = false
            adUnit.refreshCustomFloor()
        }
        adUnit.refreshImpressionId()
        log(Level.INFO) { "${getCycleTag()} Load cycle started" }
        logger.trackRequest(adUnit)
        cycleTracker.setCycleProperties(adUnit)
        if (_loading) {
            log(Level.INFO) { "${getCycleTag()} Load Mediator block" }
            val mediator = BidType.MEDIATOR
            _stateFlow.emit(AdLoadEvent(AdFormat.BANNER, adUnit.impressionId.id, mediator))
            cycleTracker.startProvider(mediator, adUnit.floor)
            // An uninitialized mediator finishes its block synchronously, and the cycle goes
            // straight on to DalvaVel.
            if (!mediatorManager.provider.isInitialized()) {
                log(Level.INFO) { "${getCycleTag()} Mediator disabled or not ready" }
                onMediatorFinished(error = "Not initialized.")
            } else {
                loadJob = AdsCoroutineScope.sharedScope.launch {
                    when (val result = mediatorManager.load(adUnit.impressionId, placement)) {
                        is Success -> onMediatorFinished(banner = result.ad as BaseBannerController)
                        is Fail -> onMediatorFinished(error = result.error)
                    }
                }
            }
        }
        // Returns true once a cycle has started, even if both blocks already finished
        // synchronously.
        return true
    }

    override fun isVisible(): Boolean {
        if (!isReady()) {
            log(Level.FINE) { "${getCycleTag()} Show skipped: either loading or already showing" }
            return false
        }
        log(Level.INFO) { "${getCycleTag()} Show" }
        // A running cycle is interrupted first, so a finished DalvaVel winner can become
        // cachedBanner before it is shown.
        setMuted(false)
        // Marks the session for completion at the next isShowing().
        showRequested = true
        return cachedBanner?.show() == true
    }

    override fun load() {
        if (cachedBanner != null) {
            log(Level.INFO) { "${getCycleTag()} Hide" }
            setBanner(null)
        } else {
            log(Level.FINE) { "${getCycleTag()} Hide skipped, banner not showing" }
        }
    }
}
