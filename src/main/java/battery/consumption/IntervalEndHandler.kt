/*
 * Closes the open interval when the timer signals its end, and reports it as an analytics event.
 * It takes the tracker's current interval, reads the battery again for the end snapshot, and joins
 * both into BatteryConsumptionIntervalData. When there is no interval or no start snapshot, it
 * logs an error and sends nothing.
 */
package battery.consumption

import analytics.tracker.EventTracker
import app.ads.info.EventBuilder
import app.ads.info.EventImpl
import battery.logging.ConsumptionLoggerRegistry
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.util.logging.Level

class IntervalEndHandler(
    val tracker: BatteryConsumptionTracker,
) : () -> Unit {
    override fun invoke() {
        val logger = ConsumptionLoggerRegistry.logger
        val enabled = logger.enabled
        val javaLogger = logger.logger
        if (enabled) {
            javaLogger.log(Level.INFO, "[Consumption] On interval end")
        }
        val interval = tracker.currentInterval
        // Cleared before anything else, so each interval is reported at most once, and an end that
        // comes without a new start takes the null path.
        tracker.currentInterval = null
        val computedResult =
            if (interval == null) {
                if (logger.enabled) {
                    javaLogger.log(
                        Level.WARNING,
                        "[Consumption] onIntervalEnd, interval not started, force end",
                    )
                }
                null
            } else {
                // The end snapshot is read here, so its timestamp is the moment the interval
                // actually ends.
                val config = tracker.snapshotReader.readBatteryStatus()
                val endTime = System.currentTimeMillis()
                val endSnapshot =
                    BatterySnapshot(
                        config.level,
                        config.status,
                        config.temperature,
                        endTime,
                    )
                val startSnapshot = interval.startData
                // An interval without a start snapshot can't be reported, so it yields null just
                // like a missing interval.
                if (startSnapshot != null) {
                    BatteryConsumptionIntervalData(
                        interval.foregroundStartTimestamp,
                        interval.trackingIntervalMillis,
                        startSnapshot,
                        endSnapshot,
                        interval.wasCharged,
                    )
                } else {
                    null
                }
            }
        if (computedResult != null) {
            val registry = tracker.eventSender
            val builder = EventBuilder("ad_battery_consumption")
            // The registry's tracker is handed the builder before this handler adds its own
            // fields.
            registry.eventTracker.onEvent(builder)
            // The period and the foreground span, from the foreground start to the end snapshot's
            // timestamp, are passed through q_2 before they are stored.
            builder.putLong(q_2.s0(computedResult.trackingIntervalMillis, 4), "time_1s")
            val end = computedResult.endData
            builder.putLong(
                q_2.t0(computedResult.foregroundStartTimestamp, end.timestamp, 4),
                "foreground_length_1s",
            )
            val start = computedResult.startData
            builder.putNumber(start.level, "battery_level_start")
            builder.putNumber(end.level, "battery_level_end")
            // Temperatures go straight into the bundle as floats, unlike the other numbers.
            builder.bundle.putFloat("battery_temperature_start", start.temperature)
            builder.bundle.putFloat("battery_temperature_end", end.temperature)
            builder.putString(
                when (end.health) {
                    2 -> "good"
                    3 -> "overheat"
                    4 -> "dead"
                    5 -> "over_voltage"
                    7 -> "cold"
                    else -> "unknown"
                },
                "battery_health",
            )
            // Sends 1 if a charger was seen at any point in the interval, otherwise 0.
            builder.putNumber(if (computedResult.wasCharged) 1 else 0, "charger")
            val event: EventImpl = builder.build()
            EventTracker.registerEvent(event)
        } else {
            if (logger.enabled) {
                javaLogger.log(
                    Level.SEVERE,
                    "[Consumption] Can't send battery consumption, data is missing",
                )
            }
        }
    }
}
