package battery.consumption

import android.os.SystemClock
import app.actions.IndexedAction
import app.callbacks.IndexedCallback
import battery.config.BatteryConsumptionConfig
import battery.logging.ConsumptionLoggerRegistry
import battery.timer.BatteryTimer
import java.util.concurrent.TimeUnit
import java.util.logging.Level

// Starts or stops consumption tracking whenever the tracking state changes.
class TrackingToggleCollector(
    val tracker: BatteryConsumptionTracker,
) : suspend (Boolean) -> Unit {
    var enabled: Boolean = false

    /**
     * The cast at config assumes a BatteryConsumptionConfig. Any other ConsumptionConfig throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Boolean) {
        // Stores the last state received, whether tracking was turned on or off.
        enabled = value
        val logger = ConsumptionLoggerRegistry.logger
        if (enabled) {
            if (logger.enabled) {
                logger.logger.log(Level.INFO, "[Consumption] Start tracking")
            }
            val intervalMillis = (tracker.config as BatteryConsumptionConfig).intervalMillis
            val chargingStates = tracker.snapshotReader.chargingStates
            val chargingConsumer = FunctionConsumer(0, TrackingEnabledSetter(tracker) as (Any?) -> Unit)
            val onError = qf.f_2.d
            val onComplete = qf.f_2.c
            // Each charging emission updates tracker.charging and may mark the open interval as
            // charged.
            tracker.trackingJob = xf.o_2(chargingStates, chargingConsumer, onError, onComplete).s() as sf.k_2
            val startAction = IndexedAction(tracker, intervalMillis, 1)
            val timer = BatteryTimer(intervalMillis, startAction, IntervalEndHandler(tracker))
            // Only the caller that flips started from false to true starts the action and ticks.
            // Otherwise the timer is stored without being started.
            if (timer.started.compareAndSet(false, true)) {
                timer.startTime = SystemClock.elapsedRealtime()
                // The start action runs at once. Ticks first fire after remaining, then every
                // intervalMillis.
                startAction.invoke()
                val ticks =
                    jf.m_2.m(timer.remaining, intervalMillis, TimeUnit.MILLISECONDS, If.e_2.b)
                        .o(kf.c_2.a())
                val tickHandler = IndexedCallback(timer, 25)
                val subscription = xf.o_2(ticks, FunctionConsumer(2, tickHandler), onError, onComplete).s()
                timer.subscription.set(subscription)
            }
            tracker.timer = timer
        } else {
            val level_info = Level.INFO
            if (logger.enabled) {
                logger.logger.log(level_info, "[Consumption] Stop tracking")
            }
            val timer = tracker.timer
            if (timer != null) {
                // The timer is stopped only if it was running, so a repeated stop leaves remaining
                // as it is.
                if (timer.started.compareAndSet(true, false)) {
                    timer.subscription.set(null)
                    val elapsed = SystemClock.elapsedRealtime() - timer.startTime
                    val remaining = timer.remaining
                    // If the interval boundary passed, remaining becomes the time left in the
                    // current cycle. Example: interval 300000, remaining 60000, elapsed 100000
                    // gives 300000 - 40000 % 300000 = 260000.
                    if (elapsed >= remaining) {
                        timer.remaining = timer.interval - (elapsed - remaining) % timer.interval
                    } else {
                        // No boundary passed, so the elapsed time is taken off what was left.
                        timer.remaining = remaining - elapsed
                    }
                }
            }
            tracker.timer = null
            // An open interval is discarded without sending an event.
            tracker.currentInterval = null
            // Disposing the job stops charging updates from reaching the tracker.
            tracker.trackingJob?.let { pf.b_2.a(it) }
            tracker.trackingJob = null
        }
    }
}
