package ads.mediation

import Y0.y_2
import adevents.LoadedAdEventHandler
import adlog.LogEvent
import adproperties.AdProperties
import adstate.AdStateProvider
import adstate.LoaderStartAction
import adtype.AdProvider
import adtype.AdType
import adtype.ControllerAction
import adunit.AdUnitSource
import adunitimpl.AdUnitSourceImpl
import app.ads.info.EventBuilder
import appstate.ApplicationTrackerImpl
import attempt.AttemptEvent
import attemptconfig.AttemptTrackerConfig
import campaigns.CampaignHolder
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.moloco.sdk.internal.publisher.nativead.i_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import app.subscriptions.AdController
import controllerconfig.ControllerConfig
import crosspromoads.LanviTecRewardedAd
import crosspromoanalytics.CampaignLogger
import crosspromoprovider.LanviTecControllerProvider
import crosspromorewarded.LanviTecAdCallback
import crosspromorewarded.LanviTecRewarded
import crosspromorewarded.LanviTecRewardedProvider
import crosspromotracking.CampaignRequestTracker
import di.ControllerParams
import hg.C0_2
import hg.F_2
import hg.O_2
import app.ads.impression.ImpressionData
import impression.ImpressionDataImpl
import mediatorconfig.MediatorConfig
import mediatorcore.MediatorManager
import postbidcore.DalvaVelManager
import postbidstate.DalvaVelLoaded
import retry.RetryStrategyImpl
import revenue.RevenueUtils
import rewardedanalytics.RewardedAnalytics
import rewardedanalytics.RewardedAnalyticsImpl
import scopes.LoaderScopes
import tracking.RewardedTracker
import xf.t_2
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * Runs one load cycle at a time: the mediator first, then DalvaVel with the mediator's revenue as
 * its price floor. The cross promo ad is kept apart from the mediated ad.
 */
class RewardedLoader(
    params: ControllerParams,
) : AdController {

    var lanviTecAd: Ad? = null
    var loadedAd: Ad? = null

    /**
     * Read and written from more than one thread. It is the only guard against starting a second
     * cycle or finishing one twice.
     */
    @Volatile
    var loading: Boolean = false

    var mediatorJob: C0_2? = null
    var dalvaVelJob: C0_2? = null
    var cacheTimer: lf.b_2? = null

    val adSettings = params.adSettings
    val properties: AdProperties = params.properties as AdProperties
    val limits = params.limits
    val mediator: MediatorManager = params.mediator as MediatorManager
    val dalvaVel: DalvaVelManager = params.dalvaVel as DalvaVelManager
    val lanviTec: LanviTecRewardedProvider = params.lanviTec as LanviTecRewardedProvider
    val analytics: RewardedAnalytics = params.analytics as RewardedAnalytics
    val stateProvider: AdStateProvider = params.stateProvider as AdStateProvider
    val networkMonitor = params.networkMonitor
    val appState = params.appState
    val activityTracker = params.activityTracker
    private val attemptTrackerConfig: AttemptTrackerConfig = params.attemptTrackerConfig as AttemptTrackerConfig
    val threadMonitor = params.threadMonitor
    val rewardedConfig: RewardedConfig = params.rewardedConfig as RewardedConfig
    val retryHandler = params.retryHandler
    val adUnitProvider: AdUnitSource = params.adUnitProvider as AdUnitSource

    val attemptEvents = Jf.h_2<AttemptEvent>()
    val attemptEventsFlow: Jf.h_2<AttemptEvent> = attemptEvents

    val loadEvents = Jf.h_2<Any>()
    val loadEventsFlow: Jf.h_2<Any> = loadEvents

    var controllerConfig: ControllerConfig = params.controllerConfig as ControllerConfig

    val cacheEvents = Jf.h_2<Any>()
    val cacheEventsFlow: Jf.h_2<Any> = cacheEvents

    val adTracker = RewardedTracker(
        AdType.REWARDED,
        attemptTrackerConfig,
        LogEvent.logger
    )

    /**
     * None of the subscription handles are kept, so these observers live as long as the loader.
     */
    init {
        val onSettingsChanged = LoaderObserver(this, 0)
        adSettings.asObservable()
            .o(kf.c_2.a())
            .u { onSettingsChanged(it) }

        val scope = LoaderScopes.controllerScope
        val foregroundFlow = (appState as ApplicationTrackerImpl).observeForeground(true)
        F_2.s0(F_2.A0(AppStateBlock(this, null), foregroundFlow), scope)

        val connectionFlow = F_2.T(networkMonitor.observeConnection(), 1)
        val connectionChanges = y_2(connectionFlow, 22)
        F_2.s0(F_2.A0(ConnectionBlock(this, null), connectionChanges), scope)

        val onMediatorState = LoaderObserver(this, 1)
        mediator.stateObservable
            .o(kf.c_2.a())
            .u { onMediatorState(it) }

        val onMediatorLoad = LoaderObserver(this, 2)
        mediator.loadObservable
            .o(kf.c_2.a())
            .u { onMediatorLoad(it) }

        val stateObservable = stateProvider.asObservable()
        val stateMapper = AdStateMapper.instance
        val mappedState = t_2(stateObservable, { stateMapper(it) }, 0)
        val onState = LoaderObserver(this, 3)
        mappedState.u { onState(it) }
    }

    val loadedState = Jf.b_2.z(false)

    /**
     * Creates a cross promo rewarded ad when none is held yet.
     */
    fun loadLanviTec() {
        // At most one cross promo ad is held, so a new one is made only after the old one is
        // cleared.
        if (lanviTecAd != null) {
            return
        }

        val impressionId = properties.impressionId
        val factory = lanviTec.factory
        val controller = (factory.controllerProvider as LanviTecControllerProvider).controller
        // With no cached campaign nothing is created, and cacheLanviTecAd(null) leaves the empty
        // slot empty.
        val campaign = controller.nortaBex.get(controller.getCampaignKey()) as CampaignHolder?

        val lanviTecRewardedAd = if (campaign == null) {
            null
        } else {
            val campaignId = campaign.campaign.id
            (controller.requestTracker as CampaignRequestTracker).onRequested(campaignId)
            val analyticsLogger = controller.analyticsLogger
            val campaignLogger = CampaignLogger(campaign, analyticsLogger, controller.sessionInfo)
            LanviTecRewardedAd(campaign, campaignLogger, analyticsLogger, controller)
        }

        val rewarded = if (lanviTecRewardedAd == null) {
            null
        } else {
            // A cross promo ad is ready as soon as it is built, so the created and loaded times
            // match and the revenue is 0.0.
            val createdAt = System.currentTimeMillis()
            val loadedAt = System.currentTimeMillis()
            val impressionData = ImpressionDataImpl(
                AdType.REWARDED,
                impressionId,
                0.0,
                createdAt,
                loadedAt,
                AdNetwork.LANVITEC,
                creativeId = lanviTecRewardedAd.campaign.id
            )
            LanviTecRewarded(impressionData, LanviTecAdCallback(), factory.callbacks, lanviTecRewardedAd)
        }

        if (rewarded != null) {
            val log = LogEvent.logger
            if (log.enabled) {
                log.delegate.log(Level.INFO, "LanviTec rewarded created.")
            }
        }

        cacheLanviTecAd(rewarded)
    }

    fun interruptLoadCycle(isFatal: Boolean) {
        // Outside a cycle there is nothing to stop, and the mediator's active loader is left
        // alone.
        if (!loading) {
            return
        }

        runCatching {
            mediator.controller.activeLoader?.interrupt(isFatal)
        }.onSuccess {
            if (isFatal) {
                val log = LogEvent.logger
                if (log.enabled) {
                    log.delegate.log(Level.INFO, "Load cycle interrupted: ${properties.impressionId}")
                }
                // A fatal interrupt drops any ad DalvaVel has won, so the cycle ends with nothing
                // cached.
                val loaded = dalvaVel.getState() as? DalvaVelLoaded
                (loaded?.ad as Ad?)?.destroy()
                finishLoadCycle(false)
            } else {
                // A non-fatal interrupt keeps any DalvaVel winner as the loaded ad.
                i_2.I0(O_2.a, InterruptBlock(this, null))

                if (dalvaVel.isLoading() || loadedAd != null) {
                    val log = LogEvent.logger
                    if (log.enabled) {
                        log.delegate.log(Level.FINE, "DalvaVel auction interrupted")
                    }
                    val loaded = dalvaVel.getState() as? DalvaVelLoaded
                    if (loaded != null) {
                        cacheLoadedAd(loaded.ad as Ad?)
                    }
                }

                // The cycle ends only if an ad is now held. With none, loading stays true and the
                // mediator or DalvaVel result still finishes it.
                if (loadedAd != null) {
                    val log = LogEvent.logger
                    if (log.enabled) {
                        log.delegate.log(Level.INFO, "Load cycle interrupted: ${properties.impressionId}")
                    }
                    finishLoadCycle(false)
                }
            }
        }.onFailure { error ->
            val log = LogEvent.logger
            // If the interrupt throws, the cycle state is left unchanged and only a log entry is
            // written.
            if (log.enabled) {
                log.delegate.log(Level.SEVERE, "Load cycle interrupt exception: ${error.message}")
            }
        }
    }

    fun loadMediator() {
        if (!loading) {
            return
        }

        val log = LogEvent.logger
        if (log.enabled) {
            log.delegate.log(Level.FINE, "Load Mediator block")
        }

        // Send attempt event.
        attemptEvents.b(
            AttemptEvent(AdType.REWARDED, properties.impressionId.id, AdProvider.MEDIATOR)
        )

        if (!mediator.isReady()) {
            if (log.enabled) {
                log.delegate.log(Level.INFO, "Mediator disabled or not ready")
            }
            // A mediator that is not ready is not fatal, so the cycle still goes on to DalvaVel.
            onMediatorFinished(error = "Mediator not initialized.")
        } else {
            mediatorJob = i_2.x0(LoaderScopes.controllerScope, null, 0, MediatorLoadBlock(this, null), 3)
        }
    }

    fun onMediatorFinished(ad: Ad? = null, error: String? = null, isFatal: Boolean = false) {
        mediatorJob?.a(null)

        // A null ad gives a null price and network, which the tracker records as a provider that
        // returned nothing.
        val price = (ad as RewardedImpl?)?.impressionData?.let { RevenueUtils.getPrice(it) }
        val network = (ad as RewardedImpl?)?.impressionData?.network
        adTracker.onProviderFinished(AdProvider.MEDIATOR, network, price, error)

        // Only a fatal result with no ad skips DalvaVel. A fatal result that still has an ad goes
        // on to DalvaVel as usual.
        if (isFatal && ad == null) {
            finishLoadCycle(true)
        } else {
            // DalvaVel must beat the mediator's revenue. With no mediator ad the floor is null.
            val priceFloor = (ad as RewardedImpl?)?.impressionData?.revenue

            // If the cycle was finished or interrupted while the mediator ran, DalvaVel is not
            // started.
            if (loading) {
                val log = LogEvent.logger
                if (log.enabled) {
                    log.delegate.log(Level.FINE, "Load DalvaVel block with priceFloor: $priceFloor")
                }

                // Send attempt event.
                attemptEvents.b(
                    AttemptEvent(AdType.REWARDED, properties.impressionId.id, AdProvider.DALVAVEL)
                )
                adTracker.onProviderStarted(AdProvider.DALVAVEL, null)

                if (!dalvaVel.getConfig().isEnabled) {
                    if (log.enabled) {
                        log.delegate.log(Level.INFO, "DalvaVel disabled")
                    }
                    onDalvaVelFinished(error = "Provider disabled.")
                } else {
                    dalvaVelJob = i_2.x0(
                        LoaderScopes.dalvaVelScope,
                        null,
                        0,
                        DalvaVelLoadBlock(this, priceFloor, null),
                        3
                    )
                }
            }
        }
    }

    fun onDalvaVelFinished(ad: Ad? = null, error: String? = null) {
        dalvaVelJob?.a(null)

        val price = (ad as RewardedImpl?)?.impressionData?.let { RevenueUtils.getPrice(it) }
        val network = (ad as RewardedImpl?)?.impressionData?.network
        adTracker.onProviderFinished(AdProvider.DALVAVEL, network, price, error)
        // DalvaVel is always the last step, so any result ends the cycle as non-fatal.
        finishLoadCycle(false)
    }

    override fun getImpressionData(): ImpressionData? {
        // Only an ad that is showing right now counts. The mediated ad is checked before the cross
        // promo ad, and the result is null when neither is showing.
        val readyAd = listOf(loadedAd, lanviTecAd)
            .firstOrNull { it != null && (it as RewardedImpl).isShowing() }
        return (readyAd as RewardedImpl?)?.impressionData
    }

    override fun getAttemptObservable(): jf.m_2<AttemptEvent> {
        return attemptEventsFlow
    }

    override fun getLoadObservable(): jf.m_2<Any> {
        return loadEventsFlow
    }

    fun finishLoadCycle(isFatal: Boolean) {
        // This guard makes the attempt log, analytics and retry scheduling run once per cycle.
        if (!loading) {
            return
        }

        val log = LogEvent.logger
        if (log.enabled) {
            log.delegate.log(Level.INFO, "Load cycle finished: ${properties.impressionId}")
        }

        // Send attempt event.
        attemptEvents.b(
            AttemptEvent(AdType.REWARDED, properties.impressionId.id)
        )

        val adController = adTracker.buildAttemptData()

        if (adController == null) {
            if (log.enabled) {
                log.delegate.log(Level.WARNING, "Can't log controller attempt: no data found")
            }
        } else {
            // Log controller attempt.
            (analytics as RewardedAnalyticsImpl).attemptLogger.log(adController)
        }

        // Both jobs are cancelled before loading is cleared, so a late result finds loading false
        // and stops early.
        mediatorJob?.a(null)
        dalvaVelJob?.a(null)
        loading = false

        val ad = loadedAd
        if (ad != null) {
            val analyticsImpl = analytics as RewardedAnalyticsImpl
            val impressionData = (ad as RewardedImpl).impressionData
            val event = EventBuilder("ad_rewarded_cached")
            analyticsImpl.impressionParams.fill(event, impressionData)
            analyticsImpl.commonParams.fill(event)
            // requestTimestamp is set in load(), so time_1s measures from the request to this
            // moment.
            event.put(q_2.t0(analyticsImpl.requestTimestamp, System.currentTimeMillis(), 4), "time_1s")
            q_2.k1(event.build(), analyticsImpl.eventLogger)
            // A success resets the retry limits and schedules no timer. The next load comes from
            // outside this method.
            limits.reset()
        } else {
            val analyticsImpl = analytics as RewardedAnalyticsImpl
            val event = EventBuilder("ad_rewarded_failed")
            analyticsImpl.impressionParams.fill(event, null)
            analyticsImpl.commonParams.fill(event)
            properties.impressionId.fill(event)
            properties.extraInfo.fill(event)
            q_2.k1(event.build(), analyticsImpl.eventLogger)
            // Fatal failures are not counted toward the retry strategy.
            if (!isFatal) {
                (retryHandler as RetryStrategyImpl).registerFailure()
            }
            // A fatal failure schedules the next attempt with no delay. Other failures wait for
            // limits.nextDelay().
            scheduleCache(isFatal)
        }
    }

    fun scheduleCache(isFail: Boolean) {
        // For example, isFail = true gives a delay of 0 ms, whatever the limits say.
        val delay = if (!isFail) {
            limits.nextDelay()
        } else {
            0L
        }

        val log = LogEvent.logger
        if (log.enabled) {
            log.delegate.log(Level.FINE, "Schedule cache in: $delay")
        }

        val timer = jf.a_2.l(delay, TimeUnit.MILLISECONDS)
        val observer = sf.f_2(ControllerAction(this, 4))
        timer.i(observer)
        cacheTimer = observer
    }

    fun cacheLanviTecAd(cpResult: LanviTecRewarded?) {
        // The old cross promo ad is destroyed before it is replaced, so only one stays alive.
        lanviTecAd?.destroy()
        lanviTecAd = cpResult

        if (cpResult == null) {
            return
        }

        val onStateChanged = LoaderObserver(this, 4)
        cpResult.stateObservable
            .o(kf.c_2.a())
            .u { onStateChanged(it) }
    }

    fun cacheLoadedAd(ad: Ad?) {
        // The old ad is destroyed before it is replaced, and passing null just clears the slot.
        loadedAd?.destroy()
        loadedAd = ad
        // loadedState always matches whether an ad is held.
        loadedState.b(ad != null)

        if (ad == null) {
            return
        }

        val impl = ad as RewardedImpl
        val onStateChanged = LoadedAdEventHandler(3, this, ad)
        impl.stateObservable
            .o(kf.c_2.a())
            .u { onStateChanged(it) }
    }

    /**
     * Try to load next ad.
     */
    fun load() {
        val log = LogEvent.logger
        if (log.enabled) {
            log.delegate.log(Level.FINE, "Load attempt")
        }

        // Any pending retry is dropped first, so an early return below leaves no timer behind.
        cacheTimer?.e()
        cacheTimer = null

        if (!adSettings.enabledOnServer.get()) {
            if (log.enabled) {
                log.delegate.log(Level.INFO, "Load attempt failed: disabled on server.")
            }
            return
        }

        if (!adSettings.enabledLocally.get()) {
            if (log.enabled) {
                log.delegate.log(Level.INFO, "Load attempt failed: disabled locally.")
            }
            return
        }

        if (!(appState as ApplicationTrackerImpl).isForeground()) {
            if (log.enabled) {
                log.delegate.log(Level.INFO, "Load attempt failed: app in background.")
            }
            return
        }

        if (!mediator.controller.isInitialized()) {
            if (log.enabled) {
                log.delegate.log(Level.INFO, "Load attempt failed: mediator not initialized.")
            }
            return
        }

        if (!networkMonitor.isNetworkAvailable()) {
            if (log.enabled) {
                log.delegate.log(Level.INFO, "Load attempt failed: no connection.")
            }
            return
        }

        if (loading) {
            if (log.enabled) {
                log.delegate.log(Level.INFO, "Load attempt failed: already loading.")
            }
            return
        }

        // A held ad blocks new cycles until it is cleared through cacheLoadedAd(null).
        if (loadedAd != null) {
            if (log.enabled) {
                log.delegate.log(Level.INFO, "Load attempt failed: already loaded.")
            }
            return
        }

        val maxThreadCount = controllerConfig.maxThreadCount
        if (maxThreadCount != null) {
            val threadCount = Thread.activeCount()

            // For example, with maxThreadCount = 100 and 100 active threads the attempt is put off
            // by limits.nextDelay().
            if (threadCount >= maxThreadCount.toInt()) {
                if (log.enabled) {
                    log.delegate.log(Level.INFO, "Load attempt failed: limited by thread count [$threadCount]")
                }
                scheduleCache(isFail = false)
                return
            }
        }

        // This is set before the cycle's work begins, so a concurrent load() stops at the "already
        // loading" check.
        loading = true

        if (log.enabled) {
            log.delegate.log(Level.INFO, "Load cycle started: ${properties.impressionId}")
        }

        val adUnitConfig = (adUnitProvider as AdUnitSourceImpl).getConfig() as MediatorConfig
        properties.onLoadCycleStart()

        // For example, adUnitId "abc" with extra value "x" sends "abc;x". When extra is disabled,
        // the adunit field is left out.
        val adUnit = if (adUnitConfig.extra.enabled) {
            "${adUnitConfig.adUnit.adUnitId};${adUnitConfig.extra.value}"
        } else {
            null
        }

        val analyticsImpl = analytics as RewardedAnalyticsImpl
        // finishLoadCycle measures time_1s from this timestamp.
        analyticsImpl.requestTimestamp = System.currentTimeMillis()
        val event = EventBuilder("ad_rewarded_request")
        analyticsImpl.impressionParams.fill(event, null)
        analyticsImpl.commonParams.fill(event)
        properties.impressionId.fill(event)
        properties.extraInfo.fill(event)
        if (adUnit != null) {
            event.put(adUnit, "adunit")
        }
        q_2.k1(event.build(), analyticsImpl.eventLogger)

        // The attempt must start before either provider reports, because their results are
        // recorded against it.
        adTracker.startAttempt(properties)

        // Start right away on the main thread, otherwise switch to it first.
        if (q_2.j()) {
            // Cross promo is prepared first so it is already held while the mediator loads.
            loadLanviTec()
            loadMediator()
        } else {
            tf.g_2(LoaderStartAction(this, 1), 1)
                .k(kf.c_2.a())
                .h()
        }
    }
}
