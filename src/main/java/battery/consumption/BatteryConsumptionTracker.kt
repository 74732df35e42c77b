package battery.consumption

import adnetwork.init.InitLambda
import app.ads.config4.ConfigManager
import app.ads.config4.PartnersAdapter
import app.client.BuiltinsCaseFlowCollector
import app.config.ConfigMapperFactory
import app.screenshot.ScreenshotObserverErrorSuspend
import app.state.AppStateProvider
import app.tracking.ApplicationTracker
import ad.config.BatteryMonitor
import battery.config.BatteryConsumptionConfig
import battery.config.ConsumptionConfig
import battery.timer.BatteryTimer
import consent.ConsentState

class BatteryConsumptionTracker(
    configManager: PartnersAdapter,
    applicationTracker: AppStateProvider,
    storage: ConsentState,
    snapshotReader: BatteryMonitor,
    eventSender: ListenerRegistry,
) {
    var timer: BatteryTimer? = null
    var startTime: Long = 0L
    /**
     * A null value means no interval is open, and the interval-end handler sends nothing.
     */
    var currentInterval: IntervalState? = null
    var charging: Boolean = false
    /**
     * Disposed and cleared whenever tracking is switched off.
     */
    var trackingJob: sf.k_2? = null
    val storage: ConsentState = storage
    val snapshotReader: BatteryMonitor = snapshotReader
    val eventSender: ListenerRegistry = eventSender
    /**
     * Default until config is reassigned: tracking disabled, interval 300000 ms (5 minutes).
     */
    var config: ConsumptionConfig = BatteryConsumptionConfig(false, 300000L)

    /**
     * This wires the config and app-state flows into one Boolean stream. Each value it emits
     * starts or stops tracking through TrackingToggleCollector.
     */
    init {
        val mapper = ConfigMapperFactory(0)
        val lanviTec = (configManager as ConfigManager).createLanviTecAd(mapper)
        val emitter = BuiltinsCaseFlowCollector(lanviTec, 11)
        val stateRecord =
            kg.H_2(
                emitter,
                ScreenshotObserverErrorSuspend(this, null, 4),
            )
        val appState = (applicationTracker as ApplicationTracker).createStateFlow(true)
        val combined =
            hg.F_2.e0(
                stateRecord,
                hg.F_2.A0(
                    FunctionFlow(this, null),
                    appState,
                ),
                GsonFlow(3, null),
            )
        val mapped = hg.F_2.A0(ForwardFlow(this, null), combined)
        val shared = hg.F_2.S(BuiltinsCaseFlowCollector(mapped, 12))
        hg.F_2.s0(
            hg.F_2.A0(TrackingToggleCollector(this), shared),
            InitLambda.INSTANCE,
        )
    }
}
