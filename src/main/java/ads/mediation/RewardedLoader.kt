/*
 * Drives rewarded ad loading as one cycle at a time, guarded by the loading flag. load() checks
 * the server and client switches, foreground, mediator readiness, connection, an open cycle, a
 * held ad and a thread limit, then logs a request event and starts the cross promo ad and the
 * mediator step. The mediator's result reaches onMediatorFinished, which passes the mediator ad's
 * revenue to DalvaVel as a floor, and DalvaVel's result reaches onDalvaVelFinished, which closes
 * the cycle through finishLoadCycle. finishLoadCycle logs the attempt, clears loading and cancels
 * both jobs. It then either logs a cached event and resets the backoff, or logs a failure and
 * schedules the next load() through scheduleCache.
 */
package ads.mediation

import app.flow.collect.FlowAdapter as y_2
import app.callbacks.MultiActionLambda as LoadedAdEventHandler
import app.settings2.AdSettings2
import revenue.RevenueCounter
import rewarded.RewardedController
import adlogs.AdLogs as LogEvent
import app.analytics6.AdSessionTracker as AdProperties
import interstitial.ShowGate as AdStateProvider
import app.interstitial2.TaskRunner as LoaderStartAction
import app.ads.BidSource as AdProvider
import app.ads.AdFormat as AdType
import ad.mediation.AdEventListener as AdUnitSource
import ad.mediation.AppLovinAdapter as AdUnitSourceImpl
import app.ads.info.EventBuilder
import app.money.AppLifecycleTracker as ApplicationTrackerImpl
import app.analytics.events.AdControllerLoadStateInfoImpl as AttemptEvent
import app.analytics.events.AdLoadStateInfo
import app.consent.ConsentState as AttemptTrackerConfig
import app.campaign.RewardedPlayableCampaignInfo as CampaignHolder
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.moloco.sdk.internal.publisher.nativead.i_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import app.consent.VendorListOption
import app.subscriptions.Ad
import app.subscriptions.AdController
import app.rewarded.config.RewardedConfig
import app.rewarded.config.RewardedConfig as ControllerConfig
import crosspromoads.LanviTecRewardedAd
import app.services.ServiceBundle as CampaignLogger
import bratazo.LanviTecComponent
import analytics.tracker.EventTracker
import crosspromorewarded.LanviTecAdCallback
import crosspromorewarded.LanviTecRewarded
import rewardedrules.RewardedRules as LanviTecRewardedProvider
import di.ControllerParams
import kotlinx.coroutines.Job as C0_2
import kotlinx.coroutines.Dispatchers as O_2
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ads.impression.ImpressionData
import app.maxconfig.MaxConfigImpl as MediatorConfig
import app.ads.impression.AdData2 as ImpressionDataImpl
import app.rewarded.RewardedMediatorController as MediatorManager
import rewardedpostbid.RewardedDalvaVel as DalvaVelManager
import postbidstate.DalvaVelLoaded
import dalvavel.config.DalvaVelConfig
import app.floor.CustomFloorController as RetryStrategyImpl
import app.ads.analytics.RevenueUtil as RevenueUtils
import rewardedloader.RewardedLoaderDeps as RewardedAnalytics
import rewardedloader.RewardedLoaderDeps as RewardedAnalyticsImpl
import scopes.LoaderScopes
import ads.mediation.MediatorEventHandler as LoaderObserver
import kotlinx.coroutines.flow.Flow
import events.AdTracker as RewardedTracker
import activity.ActivityTracker
import app.client.ClientState
import app.client.RetryBackoff
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import network2.NetworkManager
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * Runs one load cycle at a time: the mediator first, then DalvaVel with the mediator's revenue as
 * its price floor. The cross promo ad is kept apart from the mediated ad.
 */
internal class RewardedLoader(
    params: ControllerParams,
) : AdController, RewardedController {

    /**
     * lanviTecAd holds the cross promo ad and loadedAd holds the mediated or DalvaVel ad. While
     * loadedAd is non-null, load() starts no new cycle, and currentRewarded exposes it.
     */
    var lanviTecAd: Ad? = null
    var loadedAd: Ad? = null

    /**
     * Set only inside the synchronized load() and cleared in finishLoadCycle. Volatile so that
     * reads outside the lock, in loadMediator, onMediatorFinished, interruptLoadCycle and
     * finishLoadCycle, see the latest write.
     */
    @Volatile
    var loading: Boolean = false

    /**
     * Each job is cancelled when its own step reports a result, and both are cancelled when the
     * cycle finishes.
     */
    var mediatorJob: C0_2? = null
    var dalvaVelJob: C0_2? = null
    /**
     * Pending delayed load() created by scheduleCache; load() disposes it and clears it first
     * thing.
     */
    var cacheTimer: Disposable? = null

    val adSettings = params.adSettings as ClientState
    val properties: AdProperties = params.properties as AdProperties
    val limits = params.limits as RetryBackoff
    val mediator: MediatorManager = params.mediator as MediatorManager
    val dalvaVel: DalvaVelManager = params.dalvaVel as DalvaVelManager
    val lanviTec: LanviTecRewardedProvider = params.lanviTec as LanviTecRewardedProvider
    override val analytics: RewardedAnalytics = params.analytics as RewardedAnalytics
    val stateProvider: AdStateProvider = params.stateProvider as AdStateProvider

    // The held ad's state handler (MultiActionLambda kind 3) reads the controller under these names.
    override val settings: AdSettings2 = params.configStore as AdSettings2
    override val stateRelay: AdStateProvider
        get() = stateProvider
    override val currentRewarded: RewardedImpl?
        get() = loadedAd as RewardedImpl?

    /** Adds each shown ad's revenue to the impression revenue kept in the ad settings. */
    override val revenueCounter: RevenueCounter = object : RevenueCounter {
        override fun add(revenue: Double) {
            val total = settings.revenue
            total.set(total.get() + revenue)
        }
    }

    /**
     * Replaces the held ad the same way the loader's own results do, destroying any previous ad.
     */
    override fun setRewarded(rewarded: RewardedImpl?) = cacheLoadedAd(rewarded)

    /**
     * Goes through every check in load(), so it may start nothing.
     */
    override fun loadNext() = load()

    val networkMonitor = params.networkMonitor as NetworkManager
    val appState = params.appState
    val activityTracker = params.activityTracker as ActivityTracker
    private val attemptTrackerConfig: AttemptTrackerConfig = params.attemptTrackerConfig as AttemptTrackerConfig
    val threadMonitor = params.threadMonitor
    val rewardedConfig: RewardedConfig = params.rewardedConfig as RewardedConfig
    val retryHandler = params.retryHandler
    val adUnitProvider: AdUnitSource = params.adUnitProvider as AdUnitSource

    /**
     * Gets an attempt event when the mediator step starts, when DalvaVel starts and when a cycle
     * finishes; liveEvents returns it. Both names refer to one subject.
     */
    val attemptEvents = PublishSubject.create<AdLoadStateInfo>()
    val attemptEventsFlow: PublishSubject<AdLoadStateInfo> = attemptEvents

    /**
     * Returned by delegateEvents.
     */
    val loadEvents = PublishSubject.create<VendorListOption>()
    val loadEventsFlow: PublishSubject<VendorListOption> = loadEvents

    var controllerConfig: ControllerConfig = params.controllerConfig as ControllerConfig

    val cacheEvents = PublishSubject.create<Any>()
    val cacheEventsFlow: PublishSubject<Any> = cacheEvents

    /**
     * Collects per-provider start and finish data for the current cycle; finishLoadCycle takes a
     * snapshot of it for the attempt log.
     */
    val adTracker = RewardedTracker(
        AdType.REWARDED,
        attemptTrackerConfig,
        LogEvent.logger
    )

    /**
     * The settings, mediator update and mediator event subscriptions hand their values to
     * LoaderObserver with kinds 0, 1 and 2, observed on the main thread.
     */
    init {
        val onSettingsChanged = LoaderObserver(this, 0)
        adSettings.observeState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onSettingsChanged(it) }

        val scope = LoaderScopes.controllerScope
        val foregroundFlow = (appState as ApplicationTrackerImpl).createStateFlow(true)
        // Every value of the app state flow calls load(), which returns at once while the app is
        // in the background.
        foregroundFlow.onEach { load() }.launchIn(scope)

        // drop(1) skips the first connection value, so only later changes call load().
        val connectionFlow = (networkMonitor.flowWrapper as Flow<Any?>).drop(1)
        val connectionChanges = y_2(connectionFlow, 22)
        connectionChanges.onEach { load() }.launchIn(scope)

        val onMediatorState = LoaderObserver(this, 1)
        mediator.updates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onMediatorState(it) }

        val onMediatorLoad = LoaderObserver(this, 2)
        mediator.eventBus
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onMediatorLoad(it) }

        val stateObservable = stateProvider.asObservable()
        val stateMapper = AdStateMapper.instance
        // Only states the mapper accepts reach the kind 3 handler.
        val mappedState = stateObservable.filter { stateMapper(it) }
        val onState = LoaderObserver(this, 3)
        mappedState.subscribe { onState(it) }
    }

    /**
     * Starts at false and is told whether an ad is held each time cacheLoadedAd runs. Being
     * declared after init, it is assigned only after the subscriptions there are made.
     */
    val loadedState = BehaviorSubject.createDefault(false)

    /**
     * Creates a cross promo rewarded ad when none is held yet.
     */
    fun loadLanviTec() {
        // A held cross promo ad is kept until it is replaced, so at most one is created.
        if (lanviTecAd != null) {
            return
        }

        val impressionId = properties.impressionId
        val factory = lanviTec.frequency.frequency
        val controller = (factory.lanviTec as LanviTecComponent).lanviTecControllerImpl
        // With no cached campaign nothing is created, and cacheLanviTecAd(null) leaves the empty
        // slot empty.
        val session = controller.sessionManager.session.id
        val campaign = controller.rewardedProvider.getPageInfo(session) as CampaignHolder?

        val lanviTecRewardedAd = if (campaign == null) {
            null
        } else {
            // The campaign is marked as taken for this session.
            controller.rewardedProvider.setPageInfo(campaign, session)
            val analyticsLogger = controller.settings
            val campaignLogger = CampaignLogger(campaign, analyticsLogger, EventTracker)
            LanviTecRewardedAd(campaign, campaignLogger, analyticsLogger, controller)
        }

        val rewarded = if (lanviTecRewardedAd == null) {
            null
        } else {
            // Both times are read back to back, so created and loaded times match to within a
            // millisecond. The impression carries revenue 0.0 and the campaign id as creative id.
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
            LanviTecRewarded(impressionData, LanviTecAdCallback(), factory.sessionTracker, lanviTecRewardedAd)
        }

        if (rewarded != null) {
            val log = LogEvent.logger
            if (log.enabled) {
                log.delegate.log(Level.INFO, "LanviTec rewarded created.")
            }
        }

        cacheLanviTecAd(rewarded)
    }

    /**
     * Does nothing outside a cycle. Only a failure of the interrupt call itself is caught and
     * logged. If there is no active mediator, the call is skipped but the onSuccess steps still
     * run.
     */
    fun interruptLoadCycle(isFatal: Boolean) {
        if (!loading) {
            return
        }

        runCatching {
            mediator.mediator.activeMediator?.interrupt(isFatal)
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
                i_2.I0(O_2.Default) { awaitMediatorJob() }

                // Example: DalvaVel still running with no DalvaVelLoaded state means nothing is
                // cached, so with loadedAd null the check below leaves the cycle open.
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
            if (log.enabled) {
                log.delegate.log(Level.SEVERE, "Load cycle interrupt exception: ${error.message}")
            }
        }
    }

    /**
     * Returns when the cycle has already ended, for instance after a fatal interrupt or finish
     * that came before this step.
     */
    fun loadMediator() {
        if (!loading) {
            return
        }

        val log = LogEvent.logger
        if (log.enabled) {
            log.delegate.log(Level.FINE, "Load Mediator block")
        }

        // Send attempt event.
        attemptEvents.onNext(
            AttemptEvent(AdType.REWARDED, properties.impressionId.id, AdProvider.MEDIATOR)
        )

        // The attempt event is sent before the availability check, so even an unavailable mediator
        // counts as an attempt.
        if (!mediator.isAvailable) {
            if (log.enabled) {
                log.delegate.log(Level.INFO, "Mediator disabled or not ready")
            }
            // A mediator that is not ready is not fatal, so the cycle still goes on to DalvaVel.
            onMediatorFinished(error = "Mediator not initialized.")
        } else {
            // The mediator load runs in the controller scope, and the job is kept so that
            // onMediatorFinished and finishLoadCycle can cancel it.
            mediatorJob = i_2.x0(LoaderScopes.controllerScope, null, 0, { runMediatorLoad() }, 3)
        }
    }

    /**
     * Records the mediator outcome on adTracker, then either ends the cycle or hands over to
     * DalvaVel. The price and network are null when there is no ad.
     */
    fun onMediatorFinished(ad: Ad? = null, error: String? = null, isFatal: Boolean = false) {
        mediatorJob?.cancel(null)

        val price = (ad as RewardedImpl?)?.impressionData?.let { RevenueUtils.toScaledRevenue(it) }
        val network = (ad as RewardedImpl?)?.impressionData?.network
        adTracker.finishProvider(AdProvider.MEDIATOR, network, price, error)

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
                attemptEvents.onNext(
                    AttemptEvent(AdType.REWARDED, properties.impressionId.id, AdProvider.DALVAVEL)
                )
                adTracker.startProvider(AdProvider.DALVAVEL, null)

                if (!(dalvaVel.config as DalvaVelConfig).isEnabled) {
                    if (log.enabled) {
                        log.delegate.log(Level.INFO, "DalvaVel disabled")
                    }
                    onDalvaVelFinished(error = "Provider disabled.")
                } else {
                    // DalvaVel runs in its own scope with the floor. Its job is kept so that
                    // onDalvaVelFinished and finishLoadCycle can cancel it.
                    dalvaVelJob = i_2.x0(
                        LoaderScopes.dalvaVelScope,
                        null,
                        0,
                        { runDalvaVelAndApply(priceFloor) },
                        3
                    )
                }
            }
        }
    }

    /**
     * Records the DalvaVel outcome on adTracker with its scaled price and network, both null when
     * no ad was won.
     */
    fun onDalvaVelFinished(ad: Ad? = null, error: String? = null) {
        dalvaVelJob?.cancel(null)

        val price = (ad as RewardedImpl?)?.impressionData?.let { RevenueUtils.toScaledRevenue(it) }
        val network = (ad as RewardedImpl?)?.impressionData?.network
        adTracker.finishProvider(AdProvider.DALVAVEL, network, price, error)
        // DalvaVel is always the last step, so any result ends the cycle as non-fatal.
        finishLoadCycle(false)
    }

    /**
     * loadedAd is checked before lanviTecAd, so when both are showing the mediated ad's data is
     * returned. With neither showing, the result is null.
     */
    override fun currentImpression(): ImpressionData? {
        val readyAd = listOf(loadedAd, lanviTecAd)
            .firstOrNull { it != null && (it as RewardedImpl).isShowing() }
        return (readyAd as RewardedImpl?)?.impressionData
    }

    override fun liveEvents(): Observable<AdLoadStateInfo> {
        return attemptEventsFlow
    }

    override fun delegateEvents(): Observable<VendorListOption> {
        return loadEventsFlow
    }

    /**
     * The loading guard makes a second call within one cycle a no-op. This matters because the
     * interrupt, mediator and DalvaVel paths can all reach here.
     */
    fun finishLoadCycle(isFatal: Boolean) {
        if (!loading) {
            return
        }

        val log = LogEvent.logger
        if (log.enabled) {
            log.delegate.log(Level.INFO, "Load cycle finished: ${properties.impressionId}")
        }

        // Send attempt event.
        attemptEvents.onNext(
            AttemptEvent(AdType.REWARDED, properties.impressionId.id)
        )

        // With no snapshot only a warning is logged; the rest of the finish still runs.
        val adController = adTracker.takeSnapshot()

        if (adController == null) {
            if (log.enabled) {
                log.delegate.log(Level.WARNING, "Can't log controller attempt: no data found")
            }
        } else {
            // Log controller attempt.
            (analytics as RewardedAnalyticsImpl).attemptLogger.onRevenue(adController)
        }

        // Both jobs are cancelled and loading is cleared before the result event, so a load()
        // triggered from here on can start a new cycle.
        mediatorJob?.cancel(null)
        dalvaVelJob?.cancel(null)
        loading = false

        // The result depends only on whether an ad is held now, which includes an ad stored by an
        // interrupt or by setRewarded. On success the elapsed time since requestTimestamp, set in
        // load(), goes under time_1s, and the backoff is reset.
        val ad = loadedAd
        if (ad != null) {
            val analyticsImpl = analytics as RewardedAnalyticsImpl
            val impressionData = (ad as RewardedImpl).impressionData
            val event = EventBuilder("ad_rewarded_cached")
            analyticsImpl.impressionParams.fillEvent(event, impressionData)
            analyticsImpl.commonParams.onEvent(event)
            event.put(q_2.t0(analyticsImpl.requestTimestamp, System.currentTimeMillis(), 4), "time_1s")
            q_2.k1(event.build(), analyticsImpl.eventLogger)
            limits.reset()
        } else {
            val analyticsImpl = analytics as RewardedAnalyticsImpl
            val event = EventBuilder("ad_rewarded_failed")
            analyticsImpl.impressionParams.fillEvent(event, null)
            analyticsImpl.commonParams.onEvent(event)
            properties.impressionId.addParams(event)
            properties.floor.onEvent(event)
            q_2.k1(event.build(), analyticsImpl.eventLogger)
            // Only non-fatal failures notify the floor retry handler. A fatal failure schedules
            // the next load() with no delay.
            if (!isFatal) {
                (retryHandler as RetryStrategyImpl).onLoadCycleEnded()
            }
            scheduleCache(isFatal)
        }
    }

    /**
     * Example: isFail true gives delay 0, so load() runs as soon as the timer fires. false takes
     * limits.nextDelay(), which a success resets. The timer fires on RxJava's default timer
     * scheduler, not on the main thread.
     */
    fun scheduleCache(isFail: Boolean) {
        val delay = if (!isFail) {
            limits.nextDelay()
        } else {
            0L
        }

        val log = LogEvent.logger
        if (log.enabled) {
            log.delegate.log(Level.FINE, "Schedule cache in: $delay")
        }

        val timer = Completable.timer(delay, TimeUnit.MILLISECONDS)
        val observer = CallbackCompletableObserver(io.reactivex.functions.Action { load() })
        timer.subscribe(observer)
        // Keeping the observer lets the next load() cancel this pending retry.
        cacheTimer = observer
    }

    /**
     * The previous cross promo ad is destroyed before the new one is stored, and null simply
     * clears the slot. Its state changes go to LoaderObserver kind 4 on the main thread.
     */
    fun cacheLanviTecAd(cpResult: LanviTecRewarded?) {
        lanviTecAd?.destroy()
        lanviTecAd = cpResult

        if (cpResult == null) {
            return
        }

        val onStateChanged = LoaderObserver(this, 4)
        cpResult.stateObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onStateChanged(it) }
    }

    /**
     * The old ad is destroyed before the new one is stored, and loadedState is told whether an ad
     * is now held. A new ad's state changes go to the kind 3 handler on the main thread.
     */
    fun cacheLoadedAd(ad: Ad?) {
        loadedAd?.destroy()
        loadedAd = ad
        loadedState.onNext(ad != null)

        if (ad == null) {
            return
        }

        val impl = ad as RewardedImpl
        val onStateChanged = LoadedAdEventHandler(3, this, ad)
        impl.stateObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onStateChanged(it) }
    }

    /**
     * Try to load next ad.
     */
    @Synchronized
    fun load() {
        // Synchronized so that two triggers cannot both pass the loading check and start two
        // cycles. Every failed check except the thread limit just returns and schedules nothing,
        // so loading waits for a later trigger.
        val log = LogEvent.logger
        if (log.enabled) {
            log.delegate.log(Level.FINE, "Load attempt")
        }

        cacheTimer?.dispose()
        cacheTimer = null

        if (!adSettings.serverEnabled.get()) {
            if (log.enabled) {
                log.delegate.log(Level.INFO, "Load attempt failed: disabled on server.")
            }
            return
        }

        if (!adSettings.clientEnabled.get()) {
            if (log.enabled) {
                log.delegate.log(Level.INFO, "Load attempt failed: disabled locally.")
            }
            return
        }

        if (!(appState as ApplicationTrackerImpl).isForeground) {
            if (log.enabled) {
                log.delegate.log(Level.INFO, "Load attempt failed: app in background.")
            }
            return
        }

        if (!mediator.mediator.isProviderReady) {
            if (log.enabled) {
                log.delegate.log(Level.INFO, "Load attempt failed: mediator not initialized.")
            }
            return
        }

        if (!networkMonitor.isConnected) {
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

        // A held ad blocks new cycles until it is replaced or cleared through cacheLoadedAd.
        if (loadedAd != null) {
            if (log.enabled) {
                log.delegate.log(Level.INFO, "Load attempt failed: already loaded.")
            }
            return
        }

        val maxThreadCount = controllerConfig.threadCountLimit
        if (maxThreadCount != null) {
            val threadCount = Thread.activeCount()

            // Example: a limit of 200 with 210 active threads skips this attempt and retries after
            // limits.nextDelay().
            if (threadCount >= maxThreadCount.toInt()) {
                if (log.enabled) {
                    log.delegate.log(Level.INFO, "Load attempt failed: limited by thread count [$threadCount]")
                }
                scheduleCache(isFail = false)
                return
            }
        }

        // loading is set while the lock is still held, before the cycle's ids and events are
        // prepared.
        loading = true

        if (log.enabled) {
            log.delegate.log(Level.INFO, "Load cycle started: ${properties.impressionId}")
        }

        val adUnitConfig = (adUnitProvider as AdUnitSourceImpl).config as MediatorConfig
        // The next custom floor is taken first, then the cycle gets a new impression id.
        properties.refreshCustomFloor()
        properties.refreshImpressionId()

        // For example, ad unit "abc" with bidding ad unit "x" sends "abc;x". When bidding is
        // disabled, the adunit field is left out.
        val adUnit = if (adUnitConfig.rewardedBiddingConfig.isEnabled) {
            "${adUnitConfig.rewardedMediatorConfig.adUnitId};${adUnitConfig.rewardedBiddingConfig.biddingAdUnitId}"
        } else {
            null
        }

        val analyticsImpl = analytics as RewardedAnalyticsImpl
        // finishLoadCycle reads this timestamp to compute time_1s.
        analyticsImpl.requestTimestamp = System.currentTimeMillis()
        val event = EventBuilder("ad_rewarded_request")
        analyticsImpl.impressionParams.fillEvent(event, null)
        analyticsImpl.commonParams.onEvent(event)
        properties.impressionId.addParams(event)
        properties.floor.onEvent(event)
        if (adUnit != null) {
            event.put(adUnit, "adunit")
        }
        q_2.k1(event.build(), analyticsImpl.eventLogger)

        // adTracker gets the cycle properties only after the floor and impression id have been
        // refreshed.
        adTracker.setCycleProperties(properties)

        // Start right away on the main thread, otherwise switch to it first.
        if (q_2.j()) {
            // The cross promo ad is prepared first, and loadLanviTec returns at once if one is
            // already held. The mediator step follows.
            loadLanviTec()
            loadMediator()
        } else {
            Completable.fromAction(LoaderStartAction(this, 1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }
    }
}
