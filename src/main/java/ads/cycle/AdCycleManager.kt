package ads.cycle

import app.rx.EventRelay as InitEventBus
import bannerconfig.AdLoadResult as AdConfigResult
import app.ads.impression.ImpressionData
import adslog.AdsLogging
import ads.banner.BannerAdController
import ads.banner.BannerAdListener
import ads.loadcycle.BannerLoadCycleFactory
import app.analytics.events.AdLoadStateInfo
import io.reactivex.Observable
import java.util.logging.Level

/**
 * Manages ad cycles lifecycle: creation, destroying, reset, loading
 *
 * Tracks active ad cycle and swaps it
 *
 * Provides up to date state: EventBus<AdLoadResult>
 *
 * Provides up to date show state for ad placement: [AdLoadResult]
 *
 * Provides impression data
 */
class AdCycleManager(
    val placement: String,
    bannerLoadCycleFactory: BannerLoadCycleFactory,
    callback: BannerAdListener,
    etsTracker: InitEventBus<Any>
) {

    /**
     * Ad cycles map with ordinal id for each cycle.
     * 2 ads (cycles) max.
     */
    val adCycles: Map<Int, BannerAdController> = mapOf(
        1 to bannerLoadCycleFactory.create(1, etsTracker, callback),
        2 to bannerLoadCycleFactory.create(2, etsTracker, callback)
    )

    /**
     * Key into adCycles, so always 1 or 2; swapActiveCycle flips it between them.
     */
    private var activeCycle: Int = 1

    var lastCycleId: Int? = null

    /**
     * A single stream carrying state updates from both cycles.
     */
    val combinedState: Observable<AdLoadStateInfo> =
        Observable.merge(adCycles.values.map { it.getState() })

    /**
     * Find [ImpressionData] in cycles
     *
     * @return [ImpressionData] in any of the cycles, returns
     * null when not found
     */
    fun findImpressionData(): ImpressionData? {
        // mapOf keeps insertion order, so cycle 1's data wins when both cycles have some.
        adCycles.values.forEach { adCycle ->
            adCycle.settings?.let { return it }
        }
        return null
    }

    /**
     * Searches for the ready to show ad cycle first, if not found
     * then checks any loading ad in cycles.
     *
     * @return [Int] cycle ID or null if not found
     */
    fun findBestCycleId(): Int? {
        // A ready cycle beats a loading one, even when the loading cycle has the lower id.
        val readyId = adCycles.entries.find { it.value.isReady() }?.key
        if (readyId != null) {
            return readyId
        }

        val loadingId = adCycles.entries.find { it.value.isLoading() }?.key
        if (loadingId != null) {
            return loadingId
        }

        return null
    }

    /**
     * Finds the best cycle to show an ad.
     *
     * The search is based on [findBestCycleId] result.
     *
     * Best cycle:
     * 1. Any of the ad cycles that is ready
     * 2. Any of the ad cycles that is loading
     * 3. None of the states above, return a state with all flags false
     *
     * @return [AdLoadResult] state
     */
    fun getShowState(): AdLoadResult {

        // When neither cycle is ready nor loading, the result has every flag false.
        val cycleId = findBestCycleId()
            ?: return AdLoadResult(isLoading = false, isExpired = false, isReady = false)

        // cycleId was taken from this map's keys, so this guard only logs and returns the
        // all-false result.
        val adCycle = adCycles[cycleId]
        if (adCycle == null) {
            val log = AdsLogging.log
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "$placement isReadyToShow failed: adCycle is null")
            }
            return AdLoadResult(isLoading = false, isExpired = false, isReady = false)
        }

        // The flags are read again here, so they reflect the cycle's state now, not at selection.
        val result = AdLoadResult(
            isLoading = adCycle.isLoading(),
            isExpired = adCycle.isExpired(),
            isReady = adCycle.isReady()
        )
        val log = AdsLogging.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$placement isReadyToShow: adCycle $cycleId: $result")
        }
        return result
    }

    /**
     * Destroys all ad cycles.
     */
    fun destroy() {
        adCycles.values.forEach {
            it.load()
        }
    }

    /**
     * Clears the last cycle id and resets all ad cycles.
     */
    fun reset() {
        lastCycleId = null
        adCycles.values.forEach {
            it.setMuted(true)
        }
    }

    /**
     * Updates config for all ad cycles
     */
    fun applyConfig(config: AdConfigResult) {
        adCycles.values.forEach { adCycle ->
            adCycle.setListener(config)
        }
    }

    /**
     * Updates placement for all ad cycles
     */
    fun setPlacement(placement: String) {
        adCycles.values.forEach { adCycle ->
            adCycle.setPlacement(placement)
        }
    }

    /**
     * Loads active ad cycle
     *
     * @return [Boolean] if load is successful
     */
    fun load(): Boolean {
        // The cycle whose banner is on screen keeps it: the next ad loads in the other cycle.
        if (adCycles[activeCycle]?.banner?.isShowingOrClicked() == true) swapActiveCycle()
        val adCycle = adCycles[activeCycle]
        if (adCycle == null) {
            val log = AdsLogging.log
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "$placement Load attempt failed: no ad cycle to load")
            }
            return false
        }

        return adCycle.isShowing()
    }

    fun swapActiveCycle() {
        // With keys 1 and 2 this picks the other one: 1 becomes 2, 2 becomes 1.
        val otherKey = adCycles.keys.find { it != activeCycle }
        if (otherKey != null) {
            val log = AdsLogging.log
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "$placement Swap active ad cycle: $activeCycle->${otherKey}")
            }
            activeCycle = otherKey
        } else {
            val log = AdsLogging.log
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "$placement Can't swap active ad cycles, no new ad cycle")
            }
        }
    }
}
