/*
 * Sends analytics events to a fixed group of tracking adapters and switches each one on or off as
 * consent changes. The constructor sets up every stream. Configuration updates are collected in a
 * coroutine scope. Each adapter is given a filtered view of `events` and a view of `gdprEvents`
 * that opens after the first consent update. Region consent is watched until it is no longer
 * pending. `registerEvent` feeds `eventsSubject`, and `applyConsent` pauses, resumes or
 * initializes adapters from the per-tracker map of a consent.
 */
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
import app.ads.config4.PartnersAdapter
import app.ads.info.BidInfo
import app.callbacks.MultiActionLambda
import io.reactivex.internal.functions.ObjectHelper as NullChecks
import app.abtest.distribution.configErrorLog
import app.analytics2.PropertiesManager as MediationHolder
import appdata.AppDataSource as AppDataProvider
import app.flow.MlEventsRepository
import billing2.FunctionAdapter as FunctionBridge
import app.functions.ValueLambda
import app.promo.LanviTecParams
import app.analytics.AnalyticsConfig as BaseConfig
import schedulers.SchedulerHolder
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.UnicastSubject
import logging.LogHolder as AppLog
import com.moloco.sdk.internal.publisher.nativead.i_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import consent3.AdsComponent
import consent3.AdsManager
import consent3.AnalyticsConsent
import io.reactivex.Observable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tracking.EventInfoTracker as AdTracker
import facebook.analytics.FacebookAdapter
import easyconsent.ConsentStatus
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level

@SuppressLint("CheckResult")
class AnalyticsManager internal constructor(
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

    /**
     * Declared as `AdsComponent` but holds the `AdsManager` passed in, so the casts to
     * `AdsManager` in the constructor succeed.
     */
    val consentManager: AdsComponent = adsManager
    val serviceInfoRegistry = eventSource
    val configHolder = storage
    val propertiesManager = dataStore

    internal val cleaner = cleaner

    /**
     * A `UnicastSubject` accepts a single observer; 50 is only an initial capacity hint, and the
     * queue can grow past it.
     */
    val eventsSubject = UnicastSubject.create<BidInfo>(50)
    /**
     * Each new subscriber first receives at most the 50 latest events: with 60 already emitted, a
     * late subscriber gets events 11 to 60 and then live ones.
     */
    val events = ReplaySubject.createWithSize<BidInfo>(50)
    /**
     * Each adapter subscribes here only after the first consent update, so up to 50 events emitted
     * before then still reach it.
     */
    val gdprEvents = ReplaySubject.createWithSize<BidInfo>(50)

    /**
     * Suspends until the repository passed as `cleaner` reports ready, then returns whatever
     * `awaitReady` yields.
     */
    override suspend fun awaitInitialization(): Any? = cleaner.awaitReady()

    val analyticsController = AdjustTracker(context, eventTracker, activityTracker)

    val adapters: Set<AnalyticsAdapter> = q_2.n1(
        arrayOf<AnalyticsAdapter>(
            analyticsController,
            EtsAnalyticsPlugin(context, AnalyticsEventHandler(this, 2)),
            FirebaseAnalyticsAdapter(context),
            FacebookAdapter(context)
        )
    )

    val lock = ReentrantLock()
    /**
     * Non-null only if, at construction, the user is in a GDPR region and region consent is not
     * ACCEPTED; this initializer runs once and does not follow later consent changes.
     */
    var preTermsEvents: ReplaySubject<BidInfo>? = run {
        val consentModule = adsManager.consentModule
        if (consentModule.consentSettings.privacyState.isGdprRegion() &&
            consentModule.consentSettings.regionState.getCurrentState() != ConsentStatus.ACCEPTED
        ) {
            ReplaySubject.createWithSize<BidInfo>(50)
        } else {
            null
        }
    }

    init {
        // Follow configuration updates, logging failures, in the IO scope
        val configFlow = (configManager as ConfigManager).createLanviTecAd(LanviTecParams())
        // `catch` handles only upstream errors and then completes the flow, so no configuration
        // update is applied after the first failure.
        val guardedConfigFlow = configFlow.catch { configErrorLog(1, it) }
        guardedConfigFlow.onEach { ConfigUpdateCoroutine(this)(it as BaseConfig) }
            .launchIn(IoScopeHolder.scope)

        i_2.T0(eventSource.buffer, AnalyticsEventHandler(this, 0), AnalyticsStartupAction(this, 0))

        adapters.forEach { adapter ->
            val log = AppLog.logger
            if (log.enabled) {
                log.delegate.log(Level.CONFIG, "Register ${adapter.config} adapter for events")
            }
            val scheduler = SchedulerHolder.scheduler
            val queuedEvents = events.observeOn(scheduler)
            val eventStep = FunctionBridge(11, MultiActionLambda(8, this, adapter))
            i_2.W0(
                queuedEvents.filter(eventStep),
                ErrorLogger.errorHandler,
                AdapterHandler(adapter, 4),
                2
            )

            // Once the consent state is known, continue with the restart signal
            val consentUpdates = (consentManager as AdsManager).prepareAdsFlow()
            // Completes on the first consent update, or at once if the flow ends without emitting;
            // all later updates are ignored here.
            val consentReady = consentUpdates.firstElement().ignoreElement()
            val restartEvents = gdprEvents
            NullChecks.requireNonNull(restartEvents, "next is null")
            // `andThen` subscribes to `gdprEvents` only after `consentReady` completes, so the
            // adapter first receives the replayed buffer.
            val followUp = consentReady.andThen(restartEvents).observeOn(scheduler)
            val followUpStep = FunctionBridge(12, AdapterHandler(adapter, 5))
            i_2.W0(
                followUp.filter(followUpStep),
                ErrorLogger.fallbackErrorHandler,
                AdapterHandler(adapter, 6),
                2
            )
        }

        val consentSettings = (consentManager as AdsManager).consentModule.consentSettings
        val regionChanges = Observable.just<Any>(Unit).concatWith(consentSettings.regionState.stateChanges)
        // True while the region needs consent that is not yet ACCEPTED. The leading `Unit` makes
        // the check run once on subscription and then again on each state change.
        val regionSource: Observable<Boolean> = regionChanges.map { consentSettings.privacyState.isGdprRegion() && consentSettings.regionState.getCurrentState() != ConsentStatus.ACCEPTED }
        // `takeWhile` stops at the first false, so the `Completable` completes as soon as consent
        // stops being pending. For emissions true, true, false it completes on the third; if
        // consent was never pending, it completes immediately.
        val regionReady = regionSource.takeWhile { it }.ignoreElements()
        val scheduler = SchedulerHolder.scheduler
        i_2.T0(regionReady.observeOn(scheduler), ValueLambda.THROW_ON_ERROR, AnalyticsStartupAction(this, 1))

        i_2.W0((consentManager as AdsManager).prepareAdsFlow().observeOn(scheduler), null, AnalyticsEventHandler(this, 1), 3)

        (consentManager as AdsManager).consentModule.consentSettings.adsConsentListener = ConsentRegionListener(this, context)
    }

    override fun registerEvent(event: BidInfo) {
        // Subjects need serialized `onNext` calls, so concurrent callers take turns on the
        // subject's monitor.
        synchronized(eventsSubject) {
            eventsSubject.onNext(event)
        }
    }

    companion object {

        // Enables or disables every adapter according to the given consent
        @JvmStatic
        fun applyConsent(
            analyticsManager: AnalyticsManager,
            consent: AnalyticsConsent
        ) {
            // An adapter with no entry in `trackerConsents` is treated as refused and takes the
            // false branch.
            analyticsManager.adapters.forEach { adapter ->
                when (consent.trackerConsents[adapter.config] ?: false) {
                    // The consent is pushed before `initialize`, and `initialize` runs on every
                    // grant, even for an adapter that is already set up.
                    true -> {
                        adapter.updateConsent(consent)

                        adapter.initialize()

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
                        // The adapter is paused if either its init succeeded or it reports active,
                        // so an adapter that is active without a successful init is paused too.
                        if (initState.get() == InitState.INIT_SUCCESS || adapter.active) {
                            val log = AppLog.logger
                            if (log.enabled) {
                                log.delegate.log(Level.CONFIG, "Disabling ${adapter.config} adapter")
                            }
                            adapter.pause()
                        }

                        // An adapter that was never initialized does not receive the refused
                        // consent; an adapter in any other init state does.
                        if (initState.get() != InitState.NOT_INITIALIZED) {
                            adapter.updateConsent(consent)
                        }
                    }
                }
            }
        }
    }

}
