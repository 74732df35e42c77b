package com.lorrafen.ads.controller.interstitial

import android.app.Activity
import app.ads.impression.AdData2
import app.consent.ConsentState
import app.interstitial2.analyticsStateObserver
import app.interstitial3.AdEventLogger
import app.subscriptions.Ad
import interstitial.InterstitialLogHolder
import io.reactivex.subjects.BehaviorSubject
import java.util.logging.Level

/**
 * A loaded interstitial of one network. The network's callbacks move it through the states below
 * with [changeState]; every change is published on [stateObservable], and [analytics] (absent for
 * cross-promo ads, which report their own events) logs it.
 */
abstract class InterstitialImpl(
    val impressionData: AdData2,
    val analytics: AdEventLogger?,
) : Ad {

    /** A cross-promo ad: no network analytics. */
    constructor(impressionData: AdData2, clock: ConsentState) : this(impressionData, null as AdEventLogger?)

    @Volatile
    var state: Int = LOADED
        private set

    /** The placement of the current show; empty until [show] is accepted. */
    var placement: String = ""
        private set

    val logTag: String
        get() = "[Interstitial ${impressionData.network.value}]"

    /** Seeded with the first state, so a new subscriber always gets the current one. */
    val stateObservable: BehaviorSubject<Int> = BehaviorSubject.createDefault(state)

    init {
        val observer = analyticsStateObserver()
        stateObservable.subscribe { observer(it) }
    }

    /** Only a loaded ad that was never shown, expired or destroyed can show. */
    override fun isReady(): Boolean = state == LOADED

    override fun isLoading(): Boolean = false

    /** True from an accepted show until the ad is closed or fails to show. */
    fun isShowing(): Boolean = state == SHOW_REQUESTED || state == SHOWN || state == CLICKED

    /**
     * Accepts a show only for a ready ad; subclasses then display it. The placement is kept for
     * the events of this show.
     */
    open fun show(activity: Activity, placement: String): Boolean {
        if (!isReady()) return false
        this.placement = placement
        changeState(SHOW_REQUESTED)
        return true
    }

    /** Moves to [newState] and publishes it; a destroyed ad keeps its state. */
    fun changeState(newState: Int) {
        if (state == DESTROYED || state == newState) return
        val log = InterstitialLogHolder.DEFAULT
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "$logTag State update: $state->$newState")
        }
        state = newState
        stateObservable.onNext(newState)
    }

    /** A network's show event (2 impression, 3 click, 4 dismissed, as Verve's listener reports them) as its state. */
    fun dispatchEvent(event: Int) = when (event) {
        2 -> changeState(SHOWN)
        3 -> changeState(CLICKED)
        4 -> changeState(CLOSED)
        else -> Unit
    }

    /** Tells the network its ad won the mediation; false when the network takes no such notice. */
    open fun onMediationWin(): Boolean = false

    open fun onMediationLoss(): Boolean = false

    override fun destroy() {
        changeState(DESTROYED)
        stateObservable.onComplete()
    }

    companion object {
        const val LOADED = 0
        const val EXPIRED = 1
        const val SHOW_REQUESTED = 2
        const val SHOWN = 3
        const val SHOW_FAILED = 4
        const val CLICKED = 5
        const val CLOSED = 6
        const val DESTROYED = 7
    }
}
