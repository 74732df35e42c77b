/*
 * Watches a stream of integer events for one rewarded ad and turns some of them into corrective
 * state changes on that ad. The constructor hands the current activity tracker and logger to the
 * ActivityListener base and subscribes to the event stream, passing each value to a callback built
 * from this listener. onAdShown calls enable and onAdFinished calls disable on the base class.
 * onStateChange picks a target state from the event and the ad's current state, logs a warning,
 * records the fix with the ad's logger and then sets the state.
 */
package ads.mediation

import adlogs.AdLogs as LogEvent
import lifecycle2.LifecycleImpl
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import app.config4.ActionDispatcher as EventListenerCallback
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import java.util.logging.Level

class RewardedEventListener(
    val rewardedAd: RewardedImpl,
    rewardedEventSubject: Observable<Int>,
) : ActivityListener(
    (LifecycleImpl.getInstance() as LifecycleImpl).currentActivityTracker(),
    LogEvent.logger
) {

    /** The ad's states: 2 starts the state fix, 3 ends its start timer, 4, 7 and 8 stop it. */
    private var disposable: Disposable? = null

    init {
        val callback = EventListenerCallback(this, 4)
        // The subscription is kept in disposable; errors go to RxJava's missing-handler consumer
        // and completion does nothing.
        disposable = rewardedEventSubject.subscribe({ callback(it) }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
    }

    /** A shown ad is watched until it finishes. */
    override fun onAdShown() {
        enable()
    }

    override fun onAdFinished() {
        disable()
    }

    override fun onStateChange(event: Int) {
        // Map the reported event to the ad state to restore.
        val internalEvent = when {
            // Worked cases: event 1 in state 2 sets state 4, event 2 in state 2 sets 3, and event
            // 3 while showing sets 7. Any other pair returns before logging, so no fix is tracked.
            event == 1 && rewardedAd.state == 2 -> 4
            event == 2 && rewardedAd.state == 2 -> 3
            event == 3 && rewardedAd.isShowing() -> 7
            else -> return
        }

        // Only events 1 to 3 reach this point, so the else branch is never taken. The same name
        // goes to both the warning and trackStateFix.
        val eventName = when (event) {
            1 -> "NOT_SHOWN"
            2 -> "SHOWN"
            3 -> "CLOSED"
            else -> "Not Implemented!"
        }

        val log = LogEvent.logger
        if (log.enabled) {
            log.delegate.log(Level.WARNING, "${rewardedAd.logTag} Fix event: $eventName")
        }

        rewardedAd.logger.trackStateFix(eventName)
        rewardedAd.setState(internalEvent)
    }
}
