package com.lorrafen.ads.controller.rewarded

import ads.rewarded.AdEventTracker
import android.app.Activity
import app.ads.impression.AdData2
import app.session2.SessionTracker
import app.subscriptions.Ad
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * A loaded rewarded ad of one network. The network's callbacks move it through the states below
 * with [setState]; each state change is reported through [logger].
 */
abstract class RewardedImpl(
    val impressionData: AdData2,
    val logger: AdEventTracker,
    val sessionTracker: SessionTracker,
) : Ad {
    var state: Int = NONE
        private set

    /** The placement of the current show; empty until [show] is accepted. */
    var placement: String = ""
        private set

    val logTag: String
        get() = "[Rewarded ${impressionData.network.value}]"

    /** True from an accepted show until the ad is closed or fails to show. */
    fun isShowing(): Boolean = state == SHOW_REQUESTED || state == SHOWN || state == CLICKED || state == REWARDED

    /**
     * Accepts a show only for a loaded ad that was never shown; subclasses then display it.
     */
    open fun show(activity: Activity, placement: String): Boolean {
        if (state != NONE) return false
        this.placement = placement
        setState(SHOW_REQUESTED)
        return true
    }

    /** Every state the ad takes, starting with the current one. */
    private val states = BehaviorSubject.createDefault(NONE)

    val stateObservable: Observable<Int>
        get() = states.hide()

    /** Ready to show while loaded and not yet shown, expired or failed. */
    override fun isReady(): Boolean = state == NONE

    /** A rewarded ad exists only once loaded. */
    override fun isLoading(): Boolean = false

    fun setState(newState: Int) {
        state = newState
        states.onNext(newState)
        when (newState) {
            EXPIRED -> logger.trackExpired()
            SHOWN -> {
                logger.trackImpression(placement)
                logger.trackRevenueToken(placement)
            }
            SHOW_FAILED -> logger.trackViewFailed(placement)
            CLICKED -> logger.trackClick(placement)
            REWARDED -> logger.trackFinished(placement)
            CLOSED -> logger.trackClosed(placement)
        }
    }

    /** Tells the network its ad won the mediation; false when the network takes no such notice. */
    open fun onMediationWin(): Boolean = false

    open fun onMediationLoss(): Boolean = false

    override fun destroy() {
    }

    companion object {
        const val NONE = 0
        const val EXPIRED = 1
        const val SHOW_REQUESTED = 2
        const val SHOWN = 3
        const val SHOW_FAILED = 4
        const val CLICKED = 5
        const val REWARDED = 6
        const val CLOSED = 7
    }
}
