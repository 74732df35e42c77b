/*
 * Subscribes to a relay of interstitial events and corrects the interstitial's state when an event
 * arrives that its current state did not follow. Each correction logs a warning, reports the event
 * name to the tracker and then changes state. Events with no matching case return early.
 */
package app.interstitial2

import app.interstitial4.InterstitialLogHolder
import java.util.logging.Level
import lifecycle2.ActivityTrackerRegistry
import com.lorrafen.ads.controller.interstitial.InterstitialImpl

class InterstitialEventLogger(val interstitial: InterstitialImpl, behaviorRelay: Jf.b_2)
    : EventFixer(
    (ActivityTrackerRegistry.getInstance() as ActivityTrackerRegistry).activityTracker,
    LOG
) {

    init {
        // Kind 5 simply calls fixEvent. The returned subscription is kept in the inherited
        // disposable field.
        disposable = behaviorRelay.t(FunctionConsumer(5, ::fixEvent), qf.f_2.e, qf.f_2.c) as sf.k_2
    }

    override fun fixEvent(event: Int) {
        // Only events that the interstitial's current state did not follow get fixed
        val state = when {
            // For example, event 1 while state is 2 gives state 4, while event 3 gives state 6
            // only if the interstitial is showing.
            event == 1 && interstitial.state == 2 -> 4
            event == 2 && interstitial.state == 2 -> 3
            event == 3 && interstitial.isShowing() -> 6
            else -> return
        }

        val eventName = when (event) {
            1 -> "NOT_SHOWN"
            2 -> "SHOWN"
            3 -> "CLOSED"
            else -> "Not Implemented!"
        }

        if (LOG.isEnabled) {
            LOG.logger.log(Level.WARNING, "${interstitial.logTag} Fix event: $eventName")
        }
        interstitial.eventTracker.onFixEvent(eventName)
        interstitial.changeState(state)
    }

    companion object {
        private val LOG = InterstitialLogHolder.log
    }
}
