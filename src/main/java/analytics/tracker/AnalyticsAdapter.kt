package analytics.tracker

import android.content.Context
import app.ads.info.BidInfo
import app.ads.info.CustomEvent
import app.ads.info.ExtendedBidInfo as RevenueEvent
import app.ads.info.SessionInfo
import com.moloco.sdk.internal.publisher.nativead.i_2
import consent3.AnalyticsConsent
import handlers.AdapterCallback
import logging.LogHolder
import io.reactivex.Observable
import io.reactivex.subjects.MaybeSubject
import io.reactivex.subjects.UnicastSubject
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level

abstract class AnalyticsAdapter(val config: TrackerType, val enabled: Boolean) {

    val tag = "[" + config.name.uppercase(Locale.ROOT) + "]"

    /**
     * Holds events until a successful init subscribes the delivery chain.
     */
    val subject = UnicastSubject.create<CustomEvent>(Observable.bufferSize())

    val queue = MaybeSubject.create<Unit>()

    var active = true

    val initState = AtomicReference(InitState.NOT_INITIALIZED)

    private var ready = true

    /**
     * Handlers exist from construction, so the init outcome on queue is observed whenever it
     * arrives.
     */
    init {
        // Subscribes the adapter's handlers to the initialization signal
        i_2.V0(queue, AdapterHandler(this, 0), AdapterCallback(this, 4), AdapterHandler(this, 1))
    }

    @Synchronized
    open fun pause() {
        // Role 5 filtering checks active, so paused adapters drop matching events.
        active = false
    }

    @Synchronized
    open fun resume() {
        active = true
    }

    open fun isReady(): Boolean {
        return ready
    }

    fun initialize() {
        // Only the caller that moves NOT_INITIALIZED to INIT_STARTED runs doInitialize; the rest
        // return, so it runs at most once.
        while (!initState.compareAndSet(InitState.NOT_INITIALIZED, InitState.INIT_STARTED)) {
            if (initState.get() != InitState.NOT_INITIALIZED) {
                return
            }
        }
        val log = LogHolder.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "Initializing $config adapter")
        }
        doInitialize()
    }

    abstract fun doInitialize()

    open fun accepts(event: CustomEvent): Boolean {
        return true
    }

    /**
     * Sends event to the `service`.
     * @param event for tracking
     */
    abstract fun sendEvent(event: BidInfo, eventInfo: SessionInfo)

    /**
     * Sends revenue event to the `service`.
     * @param event for tracking
     */
    abstract fun sendRevenue(event: RevenueEvent, eventInfo: SessionInfo)

    /**
     * Prepares the adapter for use.
     * @param context context to use
     */
    abstract suspend fun prepare(context: Context)

    /**
     * Called when consent is updated.
     *
     * @param state of current consent
     */
    open fun updateConsent(state: AnalyticsConsent) {
    }

    open fun disable() {
        // Clears only ready; active and initState are unchanged.
        ready = false
    }
}
