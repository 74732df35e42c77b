/*
 * Base for banner ads that keeps a four-value state machine under a lock and publishes each state
 * through a BehaviorSubject. transitionTo is the guarded path for idle, showing and clicked
 * changes, and destroy is the only way into the destroyed state. setState does the write and the
 * emission for both. updateBannerSize sizes the subclass's banner view from a
 * BannerHeightController.
 */
package app.placement

import android.view.View
import app.ads.banner.BannerHeight
import app.ads.banner.BannerHeightController
import app.ads.banner.BannerSize2
import app.ads.impression.ImpressionData
import adslog.AdsLogging.Companion.DEFAULT as AdsLogging
import app.banner.tracking.BannerRequest2
import app.config4.ActionDispatcher
import io.reactivex.subjects.BehaviorSubject as BehaviorRelay
import app.subscriptions.Ad
import com.lorrafen.ads.R
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlin.concurrent.withLock
import kotlin.math.max

abstract class BaseBannerController(
    val impressionData: ImpressionData,
    val logger: BannerRequest2
) : Ad {

    val tag = "[AD: ${impressionData.network}]"

    /**
     * Volatile so readers such as isShowingOrClicked see the latest value without taking lock.
     * Within this class, writes go through setState.
     */
    @JvmField
    @Volatile
    var state = STATE_IDLE
    /**
     * Starts with IDLE and replays the latest state to each new subscriber.
     */
    val stateRelay = BehaviorRelay.createDefault(state)
    val stateObservable = stateRelay
    val lock = ReentrantLock()

    init {
        // The subject replays IDLE at once, so the first dispatch happens during construction,
        // before subclass initializers run. Every later state is passed in the same way.
        stateObservable.subscribe {
            ActionDispatcher(this, 1).invoke(it)
        }
    }

    abstract fun getBannerView(): View?

    override fun isReady(): Boolean = false

    override fun isLoading(): Boolean = false

    abstract fun show(): Boolean

    fun updateBannerSize(bannerSizeController: BannerHeightController): BannerSize2 {
        val bannerView = getBannerView()
        // If there is no view or no layout params yet, this returns STANDARD and leaves the layout
        // untouched.
        if (bannerView == null || bannerView.layoutParams == null) return BannerSize2.STANDARD
        val network = impressionData.network
        val minHeight = bannerSizeController.resources.getDimensionPixelSize(R.dimen.ads_min_height)
        val bannerHeight = bannerSizeController.cachedHeight
        // directNetworks is checked first, so a network in both lists uses bannerEnabled. A
        // network in neither list yields null and gets the standard size.
        val enabled = when (network) {
            in bannerSizeController.directNetworks -> bannerSizeController.bannerEnabled
            in bannerSizeController.dalvaVelNetworks -> bannerSizeController.fullscreenEnabled
            else -> null
        }
        // Example: if the min-height dimension resolves to 50 px, cachedHeight is 40, the network
        // is enabled and cachedWidth is null, the view gets max(50, 40) = 50 px and ADAPTIVE is
        // returned. With enabled false, it gets 50 px and STANDARD.
        val size = if (enabled == true && bannerHeight != null) {
            val adaptive = if (bannerSizeController.cachedWidth != null) BannerSize2.CUSTOM_ADAPTIVE else BannerSize2.ADAPTIVE
            BannerHeight(max(minHeight, bannerHeight), adaptive)
        } else {
            BannerHeight(minHeight, BannerSize2.STANDARD)
        }
        if (AdsLogging.isEnabled) {
            AdsLogging.logger.log(Level.FINE, "[BannerHeightController] banner height for $network: ${size}px")
        }
        bannerView.layoutParams.height = size.height
        bannerView.requestLayout()
        return size.bannerSize
    }

    override fun destroy() {
        lock.withLock {
            // A second destroy only logs and returns, so completion is signalled once.
            if (state == STATE_DESTROYED) {
                if (AdsLogging.isEnabled) {
                    AdsLogging.logger.log(Level.WARNING, "$tag Already destroyed")
                }
                return
            }

            setState(STATE_DESTROYED)
            // Completing after emitting DESTROYED lets subscribers see that state before the
            // stream ends. The subject ignores any later onNext calls.
            stateRelay.onComplete()
        }
    }

    fun transitionTo(newState: Int): Boolean {
        var canChangeState = true
        if (AdsLogging.isEnabled) {
            AdsLogging.logger.log(Level.FINE, "$tag Attempt State Transition: ${stateName(newState)}")
        }

        lock.withLock {
            // Checks run in order: same state, then a DESTROYED target, then a destroyed source.
            // Example: SHOWING to CLICKED sets the state and returns true, IDLE to CLICKED returns
            // false, CLICKED to SHOWING returns false, and SHOWING to IDLE falls to the last
            // branch and returns true.
            if (state == newState) {
                canChangeState = false
            } else {
                when {
                    newState == STATE_DESTROYED -> {
                        if (AdsLogging.isEnabled) {
                            AdsLogging.logger.log(Level.SEVERE, "$tag Call destroy method directly")
                        }
                        canChangeState = false
                    }
                    state == STATE_DESTROYED -> {
                        canChangeState = false
                    }
                    newState == STATE_SHOWING && state >= STATE_SHOWING -> {
                        canChangeState = false
                    }
                    newState == STATE_CLICKED -> {
                        // A click only counts once the ad has been shown
                        if (state >= STATE_SHOWING) {
                            setState(newState)
                            canChangeState = true
                        } else {
                            canChangeState = false
                        }
                    }
                    else -> {
                        setState(newState)
                    }
                }
            }
        }
        return canChangeState
    }

    fun isShowingOrClicked(): Boolean {
        return (state == STATE_SHOWING || state == STATE_CLICKED)
    }

    /**
     * Takes no lock itself; both callers in this class call it while holding lock.
     */
    fun setState(newState: Int) {
        if (AdsLogging.isEnabled) {
            AdsLogging.logger.log(Level.INFO, "$tag State update: ${stateName(state)}->${stateName(newState)}")
        }
        state = newState
        stateRelay.onNext(newState)
    }

    private fun stateName(value: Int): String = when (value) {
        STATE_IDLE -> "IDLE"
        STATE_SHOWING -> "SHOWING"
        STATE_CLICKED -> "CLICKED"
        STATE_DESTROYED -> "DESTROYED"
        else -> "Not Implemented!"
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_SHOWING = 1
        const val STATE_CLICKED = 2
        const val STATE_DESTROYED = 3
    }
}
