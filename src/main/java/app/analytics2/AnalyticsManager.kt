package app.analytics2

import activity.ActivityTracker
import ad.scope.IoScopeHolder
import ads.eventinfo.EventInfoConfig
import analytics.EtsAnalyticsPlugin
import analytics.firebase.FirebaseAnalyticsAdapter
import analytics.tracker.AdapterHandler
import analytics.tracker.AnalyticsAdapter
import analytics.tracker.AnalyticsListener
import analytics.tracker.AnalyticsTracker
import analytics.tracker.InitState
import android.annotation.SuppressLint
import android.content.Context
import app.adjust.AdjustTracker
import app.ads.config4.ConfigManager
import app.ads.config.PartnersAdapter
import app.ads.info.BidInfo
import app.callbacks.MultiActionLambda
import app.chains.ThenSource
import app.checks.NullChecks
import app.abtest.distribution.ConfigErrorLogger
import app.core.MediationHolder
import app.coroutines.FlowCalls
import app.data.AppDataProvider
import app.flow.MlEventsRepository
import app.flowops.GuardedFlow
import app.functions.FunctionBridge
import app.functions.ValueLambda
import app.observables.ChainedSource
import app.observables.IgnoredSource
import app.observables.MappedSource
import app.promo.LanviTecParams
import app.schedulers.SchedulerHolder
import app.streams.EventBus
import app.streams.EventQueue
import app.tracking.AppLog
import com.moloco.sdk.internal.publisher.nativead.i_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import consent3.AdsComponent
import consent3.AdsManager
import consent3.AnalyticsConsent
import consent.ConsentMappers
import consent.ConsentStateMapper
import events.AdTracker
import facebook.analytics.FacebookAdapter
import privacy.ConsentStatus
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level

/**
 * Construction starts every subscription in init, so creating an instance begins event delivery
 * and consent tracking at once.
 */
@SuppressLint("CheckResult")
class AnalyticsManager(
    context: Context,
    configManager: PartnersAdapter,
    adsManager: AdsManager,
    eventTracker: AppDataProvider,
    activityTracker: ActivityTracker,
    eventSource: EventInfoConfig,
    storage: AdTracker,
    dataStore: MediationHolder,
    cleaner: MlEventsRepository
) : AnalyticsTracker, AnalyticsListener {

    private val sdk: AdsComponent = adsManager
    private val eventSource = eventSource
    private val storage = storage
    val dataStore = dataStore

    val cleaner = cleaner

    private val eventManager = EventQueue(50)
    private val queue = EventBus.create<BidInfo>(50)
    private val restartSignal = EventBus.create<BidInfo>(50)

    override suspend fun awaitInitialization(): Any? = cleaner.awaitReady()

    private val sessionTracker = AdjustTracker(context, eventTracker, activityTracker)

    /**
     * These four adapters are the only targets. Each one gets its event and restart subscriptions
     * in init, and applyConsent switches it on or off.
     */
    val adapters: Set<AnalyticsAdapter> = q_2.n1(
        arrayOf<AnalyticsAdapter>(
            sessionTracker,
            EtsAnalyticsPlugin(context, AnalyticsEventHandler(this, 2)),
            FirebaseAnalyticsAdapter(context),
            FacebookAdapter(context)
        )
    )

    private val configChangeGate = ReentrantLock()
    /**
     * Created only when privacy handling is enabled and the region status is anything but
     * ACCEPTED; otherwise it stays null.
     */
    private var budgetThreshold: EventBus<BidInfo>? = run {
        val consentModule = adsManager.consentModule
        if (consentModule.consentSettings.privacyState.isEnabled() &&
            consentModule.consentSettings.regionState.status() != ConsentStatus.ACCEPTED
        ) {
            EventBus.create<BidInfo>(50)
        } else {
            null
        }
    }

    init {
        // Follow configuration updates, logging failures, in the IO scope
        val configFlow = (configManager as ConfigManager).observeConfig(LanviTecParams())
        val guardedConfigFlow = GuardedFlow(configFlow, ConfigErrorLogger(1, null))
        FlowCalls.launchInScope(
            FlowCalls.eachValue(ConfigUpdateCoroutine(this, null), guardedConfigFlow),
            IoScopeHolder.scope
        )

        i_2.T0(eventSource.buffer, AnalyticsEventHandler(this, 0), AnalyticsStartupAction(this, 0))

        // Each adapter gets two subscriptions: queued events, and restart signals that flow only
        // after consent is ready.
        adapters.forEach { adapter ->
            val log = AppLog.logger
            if (log.enabled) {
                log.delegate.log(Level.CONFIG, "Register ${adapter.config} adapter for events")
            }
            val scheduler = SchedulerHolder.background
            // Events reach the adapters on the background scheduler, not on the thread that
            // published them.
            val queuedEvents = queue.onScheduler(scheduler)
            val eventStep = FunctionBridge(11, MultiActionLambda(8, this, adapter))
            i_2.W0(
                MappedSource(queuedEvents, eventStep, 0),
                ErrorLogger.errorHandler,
                AdapterHandler(adapter, 4),
                2
            )

            // Once the consent state is known, continue with the restart signal
            val consentUpdates = (sdk as AdsManager).consentModule.consentSettings.consentStore.snapshot().updates()
            val consentStep = FunctionBridge(26, ConsentMappers.updateMapper)
            val consentReady = IgnoredSource(MappedSource(consentUpdates, consentStep, 0)).asCompletable()
            val restartEvents = restartSignal
            NullChecks.require(restartEvents, "next is null")
            val followUp = ThenSource(1, consentReady, restartEvents).onScheduler(scheduler)
            val followUpStep = FunctionBridge(12, AdapterHandler(adapter, 5))
            i_2.W0(
                MappedSource(followUp, followUpStep, 0),
                ErrorLogger.fallbackErrorHandler,
                AdapterHandler(adapter, 6),
                2
            )
        }

        val consentSettings = (sdk as AdsManager).consentModule.consentSettings
        // Starting with Unit makes the region state get evaluated once immediately, instead of
        // waiting for the first change.
        val regionChanges = consentSettings.regionState.changes.startWithValue(Unit)
        val regionStep = FunctionBridge(12, ConsentStateMapper(consentSettings, 12))
        val regionSource = ChainedSource(regionChanges, regionStep, 0)
        val regionMapStep = FunctionBridge(27, ConsentMappers.regionMapper)
        val regionReady = IgnoredSource(MappedSource(regionSource, regionMapStep, 0)).asCompletable()
        val scheduler = SchedulerHolder.background
        i_2.T0(regionReady.runOnScheduler(scheduler), ValueLambda.THROW_ON_ERROR, AnalyticsStartupAction(this, 1))

        i_2.W0((sdk as AdsManager).prepareAdsFlow().onScheduler(scheduler), null, AnalyticsEventHandler(this, 1), 3)

        (sdk as AdsManager).consentModule.consentSettings.adsConsentSignal = ConsentRegionListener(this, context)
    }

    /**
     * Pushes are serialized on the queue's own monitor, so concurrent callers never interleave
     * inside push.
     */
    override fun publishEvent(event: BidInfo) {
        synchronized(eventManager) {
            eventManager.push(event)
        }
    }

    companion object {

        // Enables or disables every adapter according to the given consent
        @JvmStatic
        fun applyConsent(
            analyticsManager: AnalyticsManager,
            consent: AnalyticsConsent
        ) {
            // An adapter missing from consentMap is treated as not consented.
            analyticsManager.adapters.forEach { adapter ->
                when (consent.consentMap[adapter.config] ?: false) {
                    true -> {
                        // Consent is updated before initialize, so initialization sees the current
                        // consent.
                        adapter.updateConsent(consent)

                        adapter.initialize()

                        // Only an inactive adapter is resumed, so an active one is not resumed a
                        // second time.
                        if (!adapter.active) {
                            val log = AppLog.logger
                            if (log.enabled) {
                                log.delegate.log(Level.CONFIG, "Re-enabling ${adapter.config} adapter")
                            }
                            adapter.resume()
                        }
                        adapter.disable()
                    }

                    false -> {
                        val initState = adapter.initState
                        // Pausing applies to an adapter that either finished initialization or is
                        // still active.
                        if (initState.get() == InitState.INIT_SUCCESS || adapter.active) {
                            val log = AppLog.logger
                            if (log.enabled) {
                                log.delegate.log(Level.CONFIG, "Disabling ${adapter.config} adapter")
                            }
                            adapter.pause()
                        }

                        // An adapter that never initialized gets no consent update here; it
                        // receives one when consent is granted.
                        if (initState.get() != InitState.NOT_INITIALIZED) {
                            adapter.updateConsent(consent)
                        }
                    }
                }
            }
        }
    }

}
