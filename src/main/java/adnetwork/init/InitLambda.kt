/*
 * A no-argument callback whose behavior is chosen by mode, and whose target must match that mode.
 * Mode 0 treats the target as an AdNetworkWrapper and finishes its initialization: it sets the
 * initialized state, reports success with init type 2, completes initResult and marks the network
 * in NetworkInitTracker. Any other mode treats the target as a BatteryConsumptionTracker and opens
 * a consumption interval unless one is already open.
 */
package adnetwork.init

import app.ads3.AdsLogger.DEFAULT as EasyAdsLogger
import battery.consumption.BatteryConsumptionTracker
import battery.consumption.BatterySnapshot
import battery.consumption.IntervalState
import battery.logging.ConsumptionLoggerRegistry
import java.util.logging.Level

/**
 * Shared callback: mode 0 completes an [AdNetworkWrapper] initialization,
 * any other mode starts a battery consumption interval.
 */
public class InitLambda(
    private val target: Any,
    private val startTime: Long,
    private val mode: Int,
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> onNetworkInitialized()
            else -> onIntervalStart()
        }
    }

    private fun onNetworkInitialized() {
        val log = EasyAdsLogger
        // A target of any other type throws ClassCastException here, and the same holds for the
        // cast in onIntervalStart.
        val wrapper = target as AdNetworkWrapper<*>
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "${wrapper.tag} initialization finished")
        }
        wrapper.state = AdNetworkWrapper.STATE_INITIALIZED
        val endTime = System.currentTimeMillis()
        NetworkInitTracker.reportInitSuccess(wrapper.adNetwork, startTime, endTime, 2)
        wrapper.initResult.onComplete()
        NetworkInitTracker.markInitialized(wrapper.adNetwork, "AdNetworkWrapper")
    }

    private fun onIntervalStart() {
        val log = ConsumptionLoggerRegistry.logger
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "[Consumption] On interval start")
        }
        val tracker = target as BatteryConsumptionTracker
        // An open interval is kept as it is, so a second start only logs a warning.
        if (tracker.currentInterval != null) {
            if (log.isEnabled) {
                log.logger.log(Level.WARNING, "[Consumption] onIntervalStart, interval already started, skipped")
            }
        } else {
            val reading = tracker.snapshotReader.readBatteryStatus()
            val interval = IntervalState(
                tracker.startTime,
                startTime,
                BatterySnapshot(reading.level, reading.status, reading.temperature, System.currentTimeMillis()),
                tracker.charging,
            )
            tracker.currentInterval = interval
        }
    }
}
