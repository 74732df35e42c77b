/*
 * When tracking is enabled, it subscribes to the charger stream, opens the first interval at once
 * and schedules periodic ticks from a new BatteryTimer. When tracking is disabled, it stops the
 * timer, keeps how much of the current period was left, and drops both the interval and the
 * charger subscription.
 */
package battery.consumption

import android.os.SystemClock
import battery.config.BatteryConsumptionConfig
import battery.logging.ConsumptionLoggerRegistry
import battery.timer.BatteryTimer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.logging.Level

// Starts or stops consumption tracking whenever the tracking state changes.
class TrackingToggleCollector(
    val tracker: BatteryConsumptionTracker,
) : suspend (Boolean) -> Unit {
    var enabled: Boolean = false

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Boolean) {
        enabled = value
        val logger = ConsumptionLoggerRegistry.logger
        if (enabled) {
            if (logger.enabled) {
                logger.logger.log(Level.INFO, "[Consumption] Start tracking")
            }
            // Assumes the config is a BatteryConsumptionConfig; any other ConsumptionConfig makes
            // this cast throw.
            val intervalMillis = (tracker.config as BatteryConsumptionConfig).intervalMillis
            val chargingStates = tracker.snapshotReader.batteryState
            // Because the cast is unchecked, batteryState must emit Booleans, or the setter fails
            // at run time.
            val chargingConsumer = FunctionConsumer(0, TrackingEnabledSetter(tracker) as (Any?) -> Unit)
            tracker.trackingJob = chargingStates.subscribe(chargingConsumer)
            // Opens an interval: the foreground start, its length, the battery now and whether a
            // charger is plugged in.
            val startAction = {
                val status = tracker.snapshotReader.readBatteryStatus()
                val startSnapshot = BatterySnapshot(status.level, status.status, status.temperature, System.currentTimeMillis())
                tracker.currentInterval = IntervalState(tracker.startTime, intervalMillis, startSnapshot, tracker.charging)
            }
            val timer = BatteryTimer(intervalMillis, startAction, IntervalEndHandler(tracker))
            // compareAndSet makes a second start of the same timer do nothing.
            if (timer.started.compareAndSet(false, true)) {
                timer.startTime = SystemClock.elapsedRealtime()
                // The first interval opens immediately, not after the first tick.
                startAction.invoke()
                val ticks =
                    Observable.interval(timer.remaining, intervalMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                val tickHandler = { _: Any? -> timer.onTick() }
                val subscription = ticks.subscribe(FunctionConsumer(2, tickHandler))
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
                // Only a running timer has its schedule adjusted, and only once.
                if (timer.started.compareAndSet(true, false)) {
                    timer.subscription.set(null)
                    val elapsed = SystemClock.elapsedRealtime() - timer.startTime
                    val remaining = timer.remaining
                    // Keeps the time left in the current period. With interval 300000 and
                    // remaining 300000, stopping after 450000 leaves 300000 - 150000 % 300000 =
                    // 150000; stopping after 100000 leaves 200000.
                    if (elapsed >= remaining) {
                        timer.remaining = timer.interval - (elapsed - remaining) % timer.interval
                    } else {
                        timer.remaining = remaining - elapsed
                    }
                }
            }
            // The partial interval is discarded without an event, and the charger subscription is
            // released.
            tracker.timer = null
            tracker.currentInterval = null
            tracker.trackingJob?.dispose()
            tracker.trackingJob = null
        }
    }
}
