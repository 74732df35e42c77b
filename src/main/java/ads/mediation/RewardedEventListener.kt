package ads.mediation

import adlog.LogEvent
import lifecycle2.LifecycleImpl
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import listenercallbacks.EventListenerCallback
import java.util.logging.Level

class RewardedEventListener(
    val rewardedAd: RewardedImpl,
    rewardedEventSubject: Jf.b_2<Boolean>,
) : ActivityListener(
    (LifecycleImpl.getInstance() as LifecycleImpl).getActivityTracker(),
    LogEvent.logger
) {

    init {
        val callback = EventListenerCallback(this, 4)
        disposable = rewardedEventSubject.t({ callback(it) }, qf.f_2.e, qf.f_2.c) as sf.k_2
    }

    override fun onAdEvent(event: Int) {
        // Map the reported event to the ad state to restore.
        val internalEvent = when {
            // Events are acted on only when the ad's current state contradicts them. Anything else
            // returns without a log entry or a state change.
            event == 1 && rewardedAd.state == 2 -> 4
            event == 2 && rewardedAd.state == 2 -> 3
            event == 3 && rewardedAd.isShowing() -> 7
            else -> return
        }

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

        rewardedAd.eventLogger.logEvent(eventName)
        // The corrected state is set after the event is logged, so the log keeps the name of the
        // original event.
        rewardedAd.setState(internalEvent)
    }
}
