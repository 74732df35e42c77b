/*
 * Decides when battery consumption tracking runs and holds the state that the interval handlers
 * share. Its init merges the config's battery section with the app state flow into one allowed
 * flag and hands each change of that flag to TrackingToggleCollector. The mutable fields are then
 * written by that collector, TrackingEnabledSetter and IntervalEndHandler.
 */
package battery.consumption

import app.ads.config4.ConfigManager
import app.ads.config4.PartnersAdapter
import app.config.ConfigMapperFactory
import app.state.AppStateProvider
import ad.config.BatteryMonitor
import app.battery2.BatteryConfig
import battery.config.BatteryConsumptionConfig
import battery.config.ConsumptionConfig
import battery.logging.ConsumptionLoggerRegistry
import battery.timer.BatteryTimer
import consent.ConsentState
import coroutines.CoroutineScopes
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import java.util.logging.Level

class BatteryConsumptionTracker(
    configManager: PartnersAdapter,
    applicationTracker: AppStateProvider,
    storage: ConsentState,
    snapshotReader: BatteryMonitor,
    eventSender: ListenerRegistry,
) {
    var timer: BatteryTimer? = null
    /**
     * Wall-clock time of the latest foreground switch, copied into each interval as it opens.
     */
    var startTime: Long = 0L
    /**
     * The open interval; IntervalEndHandler takes and clears it, and stopping tracking drops it.
     */
    var currentInterval: IntervalState? = null
    /**
     * Latest charger state from the battery monitor, used as a new interval's starting wasCharged.
     */
    var charging: Boolean = false
    var trackingJob: Disposable? = null
    val storage: ConsentState = storage
    val snapshotReader: BatteryMonitor = snapshotReader
    val eventSender: ListenerRegistry = eventSender
    /**
     * Disabled, with a 300000 ms period, until the first config arrives.
     */
    var config: ConsumptionConfig = BatteryConsumptionConfig(false, 300000L)

    init {
        val mapper = ConfigMapperFactory(0)
        // Requires the adapter to be a ConfigManager, or the cast throws.
        val lanviTec = (configManager as ConfigManager).createLanviTecAd(mapper)
        // The config's battery section, as its consumption config.
        val emitter = lanviTec.filterIsInstance<BatteryConfig>().map { it.batteryConsumptionConfig }
        // Each config read replaces the one the intervals use.
        val stateRecord = emitter.onEach { config = it }
        val appState = applicationTracker.createStateFlow(true)
        // A switch to the foreground (101) starts the foreground time that intervals report.
        val foregroundStarts = appState.onEach { state ->
            if (state == 101) {
                startTime = System.currentTimeMillis()
            }
        }
        // Tracking runs while the config enables it and the app is in the foreground.
        val combined = combine(stateRecord, foregroundStarts) { config, state -> config.isEnabled && state == 101 }
        val mapped = combined.onEach { enabled ->
            val logger = ConsumptionLoggerRegistry.logger
            if (logger.enabled) {
                logger.logger.log(Level.FINE, "[Consumption] tracking allowed: $enabled")
            }
        }
        // Repeated equal flags are dropped, so the collector sees only real changes between start
        // and stop.
        val shared = mapped.distinctUntilChanged()
        shared.onEach(TrackingToggleCollector(this)).launchIn(CoroutineScopes.defaultScope)
    }
}
