/*
 * Decides when an interstitial may be shown, and runs its load cycles. load() checks its
 * conditions, opens a cycle, fires a request event, may create a cross-promo ad and starts the
 * mediator block. startDalvaVel() then runs the auction. finishDalvaVel() or interrupt() end in
 * onLoadCycleFinished(), which reports the result and then keeps the held ad or schedules a retry
 * through scheduleCache(). These calls share the loading flag, the two job handles and the two
 * held ads, and load() is synchronized. canShow() is a separate gate read before a show and
 * changes no controller state.
 */
package app.interstitial2

import app.ads.BidSource as AdSource
import app.ads.AdFormat as AdType
import app.interstitial3.InterstitialAdapter as InterstitialAnalyticsImpl
import events.AdTracker as ControllerAttemptData
import ad.mediation.AppLovinAdapter as MediatorConfigProviderImpl
import app.subscriptions.AdController as InterstitialConfig
import app.coroutines.AdScopes
import interstitial.NetworkInterstitial
import lanvitec.LanviTecTypeThree as LanviTecAd
import bratazo.LanviTecComponent as LanviTecImpl
import app.campaign.InterstitialPlayableCampaignInfo as LanviTecCampaign
import app.services.ServiceBundle as CampaignLogger
import app.di.AppComponents
import app.ads.info.EventBuilder as LanviTecEvent
import app.analytics.events.AdControllerLoadStateInfoImpl as ImpressionId
import app.analytics.events.AdLoadStateInfo
import app.consent.VendorListOption
import app.ads.impression.AdData2
import app.ads.impression.ImpressionData
import app.money.AppLifecycleTracker as AppStateImpl
import interstitial.InterstitialLogHolder.Companion.DEFAULT as InterstitialLog
import logging.DebugLogger as AdLog
import app.maxconfig.MaxConfigImpl as MediatorConfig
import app.money.MoneyUtils
import ads.auction.Success
import app.floor.CustomFloorController as RetryCounterImpl
import app.settings2.AdSettings2 as AdsStorageImpl
import app.consent.ConsentState as CampaignInfo2
import analytics.tracker.EventTracker
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import kotlinx.coroutines.Dispatchers
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Runs one interstitial load cycle at a time: a mediator block, then a dalvavel auction that uses
 * the mediator price as its floor. It holds at most one dalvavel ad and one cross-promo ad.
 * Settings, foreground, reconnect, mediator state, bid availability and ad state changes all call
 * load(), which rechecks every condition itself.
 */
public class InterstitialController(
    components: AppComponents
) : InterstitialConfig {
    /**
     * Supplies the serverEnabled and clientEnabled flags and a state stream. load() and canShow()
     * both stop at once when either flag is false.
     */
    internal val settings = components.settings
    /**
     * Holds the current impressionId and floor. refreshImpressionId() in load() gives each cycle a
     * new id, and the request, interrupt and finish logs and events read it.
     */
    internal val adProperties = components.storage
    /**
     * Supplies the retry wait through nextDelay() after a failed cycle. It is reset() when a cycle
     * ends with an ad held.
     */
    internal val cacheDelay = components.gateway
    /**
     * load() needs the inner mediator initialized, and loadMediator() needs isAvailable. Its
     * adEvents and activeMediator are used in init and interrupt().
     */
    internal val mediator = components.networkClient
    /**
     * Holds the dalvavel request. takeActiveRequest() hands over its result, and interrupt() then
     * keeps that result or destroys it.
     */
    internal val auction = components.purchaseFlow

    internal val lanviTecFactory = components.lanviTecManager
    internal val analytics = components.adListener
    /**
     * Used here only as a constructor argument for adLogger.
     */
    private val clock = components.consentState
    /**
     * Holds the time of the last show in milliseconds. canShow() measures the configured delay
     * from it.
     */
    private val showTimestamps = components.timestampHolder

    /**
     * Each true emission from observe() triggers load().
     */
    internal val bidProvider = components.stateProvider
    private val connectivity = components.networkManager
    private val appState = components.appStateProvider
    internal val remoteConfig = components.activityTracker
    internal val storage = components.sdkBuffer
    private val threadLimiter = components.threadLimitProvider
    /**
     * Pairs a configured jalteVo threshold and firstPlacements with the client's stored jalteVo.
     * canShow() reads it only until an interstitial has been shown once.
     */
    internal val jalteVoLimiter = components.adConfigHolder
    /**
     * Supplies the action limit, the action count recorded at the last show and the live action
     * counter for canShow().
     */
    internal val userActionLimiter = components.configStore
    internal val adTracker = components.mlController
    internal val statsTracker = components.cacheCoordinator
    /**
     * Told through onLoadCycleEnded() when a cycle fails without an immediate reload.
     */
    internal val retryScheduler = components.customFloorController
    /**
     * Its config supplies the mediator and bidding ad unit ids that go into the request event.
     */
    private val adSourceProvider = components.adEventListener

    /**
     * Set only in load() and cleared only in onLoadCycleFinished(). interrupt(), loadMediator(),
     * startDalvaVel() and onLoadCycleFinished() do nothing while it is false.
     */
    @Volatile
    private var loading: Boolean = false
    /**
     * Coroutine of the mediator block. It is cancelled when the auction starts or the cycle ends.
     */
    internal var mediatorJob: Job? = null
    /**
     * Auction coroutine launched in AdScopes.dalvaVel. finishDalvaVel() and onLoadCycleFinished()
     * cancel it, and interrupt(false) cancels it and waits for it to stop.
     */
    private var dalvaVelJob: Job? = null

    /**
     * Takes the values idle, background, mediator_not_initialized, no_connection, loading_mediator
     * or loading_dalvavel. An early return from load() for disabled settings, a thread limit, a
     * cycle already running or an ad already held leaves it unchanged.
     */
    @Volatile
    internal var loadState: String = "idle"

    /**
     * The pending retry timer from scheduleCache(). load() disposes it first, so a direct call
     * cancels any waiting retry.
     */
    private var cacheTask: Disposable? = null
    internal var lanviTecInterstitial: InterstitialImpl? = null
    internal var dalvaVelInterstitial: InterstitialImpl? = null

    /**
     * Because this is a PublishSubject, late subscribers receive none of the earlier events.
     */
    private val loadEventSubject = PublishSubject.create<ImpressionId>()
    /**
     * Emits an id tagged MEDIATOR or DALVAVEL as each block starts, and an untagged id when the
     * cycle ends.
     */
    val loadEvents: Observable<ImpressionId> = loadEventSubject

    /**
     * The same stream as loadEvents, with each item cast to AdLoadStateInfo.
     */
    override fun liveEvents(): Observable<AdLoadStateInfo> = loadEvents.cast(AdLoadStateInfo::class.java)

    internal val dalvaVelEventSubject = PublishSubject.create<VendorListOption>()
    val dalvaVelEvents: Observable<VendorListOption> = dalvaVelEventSubject

    override fun delegateEvents(): Observable<VendorListOption> = dalvaVelEvents

    /**
     * A var that is read again on each call. It supplies showWithoutConnection, delay, placements
     * and threadCountLimit to canShow() and load().
     */
    internal var interstitialConfig = components.cacheProvider

    internal val showEventSubject = PublishSubject.create<ImpressionData>()
    public val showEvents: Observable<ImpressionData> = showEventSubject

    /**
     * Collects one attempt per cycle. setCycleProperties() runs at the start, startProvider() and
     * finishProvider() run per block, and takeSnapshot() at the end feeds analytics.
     */
    internal val adLogger = ControllerAttemptData(AdType.INTERSTITIAL, clock, InterstitialLog)

    /**
     * The dalvavel ad wins over the cross-promo ad when both are ready. Null when neither is ready.
     */
    val readyImpressionData: ImpressionData?
        get() = listOf(dalvaVelInterstitial, lanviTecInterstitial)
            .firstOrNull { it != null && it.isReady() }
            ?.impressionData

    override fun currentImpression(): ImpressionData? = readyImpressionData

    /**
     * Every subscription only calls load(), and load() decides for itself whether a cycle starts,
     * so extra triggers end at its early returns. On connectivity, drop(1) skips the first value,
     * so only later reconnects trigger. The returned disposables are not stored, so these
     * subscriptions stay active as long as their sources emit.
     */
    init {
        // Settings changes are moved to the main thread before load() runs.
        settings.observeState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { load() }

        (appState as AppStateImpl).createStateFlow(true)
            .map { state -> state == 101 }
            .onEach { isForeground -> if (isForeground) load() }
            .launchIn(AdScopes.controller)

        (connectivity.flowWrapper as Flow<Boolean>)
            .drop(1)
            .filter { isConnected -> isConnected }
            .onEach { load() }
            .launchIn(AdScopes.controller)

        // Any mediator ad event triggers load() on the main thread.
        mediator.adEvents
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { load() }

        // False values are filtered out, so only a bid becoming available triggers load().
        bidProvider.observe()
            .filter { it }
            .subscribe { load() }

        // The first load attempt runs in the controller scope, not on the constructing thread.
        AdScopes.controller.launch { load() }
        // One ML delay round as the module starts; the delay comes with the config it refreshes.
        AdScopes.controller.launch { interstitial.mlconfig.InterDelayUpdateJob(adTracker).execute() }
    }

    private val hasDalvaVelAd = BehaviorSubject.createDefault(false)

    /**
     * Checks run in this order: server flag, local flag, connection, time since last show,
     * placement, user actions, then the first-show level gate. The first failure returns false.
     * The first three failures only log. The later ones also call onBlocked with a reason code,
     * plus the configured delay for inter_time.
     */
    public fun canShow(
        placement: String,
        debugLogger: AdLog,
        onBlocked: (String, Long?) -> Unit
    ): Boolean {
        if (!settings.serverEnabled.get()) {
            if (debugLogger.isEnabled) {
                debugLogger.logger.log(Level.INFO, "Show attempt failed: disabled on server.")
            }
            return false
        }

        if (!settings.clientEnabled.get()) {
            if (debugLogger.isEnabled) {
                debugLogger.logger.log(Level.INFO, "Show attempt failed: disabled locally.")
            }
            return false
        }

        // The connection is required only when showWithoutConnection is false.
        if (!interstitialConfig.showWithoutConnection && !connectivity.isConnected) {
            if (debugLogger.isEnabled) {
                debugLogger.logger.log(Level.INFO, "Show attempt failed: network is not available")
            }
            return false
        }

        // Example: last show at 10,000 ms, now 40,000 ms, delay 45,000. The gap is 30,000, which
        // is below 45,000, so the show is blocked with inter_time.
        val sinceLastShow = System.currentTimeMillis() - showTimestamps.timestamp
        val config = interstitialConfig
        if (sinceLastShow < config.delay) {
            if (debugLogger.isEnabled) {
                debugLogger.logger.log(Level.INFO, "Show attempt failed: limited by interstitial.")
            }
            onBlocked("inter_time", interstitialConfig.delay)
            return false
        }
        // Placements must be listed explicitly, so an empty list blocks every placement.
        if (!config.placements.contains(placement)) {
            if (debugLogger.isEnabled) {
                debugLogger.logger.log(Level.INFO, "Show attempt failed: placement $placement disabled.")
            }
            onBlocked("placement_disabled", null)
            return false
        }

        // Applies only when limit is above 0 and a recorded action count exists. The user must
        // have made at least limit actions since that count was recorded. Example: limit 3,
        // recorded 10, current 12 gives 2, which is below 3, so the show is blocked. At 13 it
        // passes.
        val userActions = userActionLimiter
        if (userActions.limit > 0) {
            val usedActionCount = userActions.lastShowActionCount
            if (usedActionCount != null) {
                val actionCounter = userActions.actionCounter
                if (actionCounter.userActions - usedActionCount < userActions.limit) {
                    val log = InterstitialLog
                    if (log.isEnabled) {
                        val userActionCount = actionCounter.userActions
                        val limit = userActions.limit
                        log.logger.log(
                            Level.FINE,
                            "Show attempt failed: user action not passed, userActionCount=$userActionCount, usedActionCount=$usedActionCount, limit=$limit"
                        )
                    }
                    if (debugLogger.isEnabled) {
                        debugLogger.logger.log(Level.INFO, "Show attempt failed: limited by user action count.")
                    }
                    onBlocked("action_delay", null)
                    return false
                }
            }
        }

        // Until an interstitial has been shown once, the level attempt gates the show.
        if (!(storage as AdsStorageImpl).revenueTracker.getPreference("interstitial_was_shown").get()) {
            // Gates the show only when the configured threshold is above 0. Below the threshold,
            // every placement is blocked. Exactly at the threshold, only placements in
            // firstPlacements pass, and an empty list blocks all of them. Above the threshold, any
            // placement passes. Example: threshold 2, client 2, firstPlacements [a]: placement a
            // passes and placement b is blocked.
            val jalteVo = jalteVoLimiter
            if (jalteVo.config.jalteVo > 0) {
                val clientJalteVo = jalteVo.storage.jalteVo
                val levelConfig = jalteVo.config
                val configJalteVo = levelConfig.jalteVo
                val log = InterstitialLog
                if (clientJalteVo < configJalteVo) {
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.FINE,
                            "Show attempt failed: first show not passed, limit not reached, clientJalteVo=$clientJalteVo, configJalteVo=$configJalteVo"
                        )
                    }
                } else {
                    val firstPlacements = levelConfig.firstPlacements
                    if (clientJalteVo == configJalteVo && firstPlacements.isEmpty()) {
                        if (log.isEnabled) {
                            log.logger.log(
                                Level.FINE,
                                "Show attempt failed: first show not passed, limit reached, but firstPlacements is empty, placement=$placement"
                            )
                        }
                    } else {
                        // Reached with the client count above the threshold, or equal to it with a
                        // non-empty list. Returning true here ends canShow, since this is the last
                        // check.
                        if (clientJalteVo != configJalteVo || firstPlacements.contains(placement)) {
                            return true
                        }
                        if (log.isEnabled) {
                            log.logger.log(
                                Level.FINE,
                                "Show attempt failed: first show not passed, limit reached, but placement is not first, placement=$placement, firstPlacements=$firstPlacements"
                            )
                        }
                    }
                }
                // All three failing branches of the level gate fall through to here and report
                // level_attempt.
                if (debugLogger.isEnabled) {
                    debugLogger.logger.log(Level.INFO, "Show attempt failed: blocked by level attempt")
                }
                onBlocked("level_attempt", null)
                return false
            }
        }

        return true
    }

    /**
     * Guarded by loading, so a second finish or interrupt in the same cycle returns at once.
     * immediate=true skips the retry counter and reloads with zero delay after a failure. false
     * waits for the next cacheDelay value.
     */
    public fun onLoadCycleFinished(immediate: Boolean) {
        if (!loading) return

        val log = InterstitialLog
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "Load cycle finished: ${adProperties.impressionId}")
        }
        loadState = "idle"
        loadEventSubject.onNext(ImpressionId(AdType.INTERSTITIAL, adProperties.impressionId.id))

        // takeSnapshot() may return null. In that case only a warning is logged and analytics gets
        // nothing.
        val attempt = adLogger.takeSnapshot()
        if (attempt == null) {
            if (log.isEnabled) {
                log.logger.log(Level.WARNING, "Can't log controller attempt: no data found")
            }
        } else {
            (analytics as InterstitialAnalyticsImpl).onRevenue(attempt)
        }
        // Stops any mediator or dalvavel coroutine still running, so it cannot act on a cycle that
        // has ended.
        mediatorJob?.cancel()
        dalvaVelJob?.cancel()
        // Cleared after both jobs are cancelled and before the result is handled. Later load()
        // calls therefore pass the loading check, though a held ad still stops them.
        loading = false

        // With an ad held, the cached event gets a time_1s value computed from the request time
        // set in load() and the current time. The retry delay is then reset, and no reload is
        // scheduled.
        val ad = dalvaVelInterstitial
        if (ad != null) {
            val analyticsImpl = analytics as InterstitialAnalyticsImpl
            val impressionData = ad.impressionData
            val event = LanviTecEvent("ad_interstitial_cached")
            analyticsImpl.eventSink.fillEvent(event, impressionData)
            analyticsImpl.metrics.onEvent(event)
            event.put(
                q_2.t0(analyticsImpl.timestamp, System.currentTimeMillis(), 4),
                "time_1s"
            )
            q_2.k1(event.build(), analyticsImpl.adInfo)
            cacheDelay.reset()
        } else {
            // With no ad, the failed event carries the cycle id and floor, and a retry is always
            // scheduled.
            val analyticsImpl = analytics as InterstitialAnalyticsImpl
            val event = LanviTecEvent("ad_interstitial_failed")
            analyticsImpl.eventSink.fillEvent(event, null)
            analyticsImpl.metrics.onEvent(event)
            adProperties.impressionId.addParams(event)
            adProperties.floor.onEvent(event)
            q_2.k1(event.build(), analyticsImpl.adInfo)
            // Only delayed retries count toward the retry scheduler.
            if (!immediate) {
                (retryScheduler as RetryCounterImpl).onLoadCycleEnded()
            }
            scheduleCache(immediate)
        }
    }

    /**
     * isDalvaVel=true ends the cycle now and destroys any auction winner. false keeps the auction
     * winner and ends the cycle only if an ad is held. An exception from the interrupt listener is
     * rethrown, and the dalvavel join is then skipped.
     */
    public fun interrupt(isDalvaVel: Boolean) {
        if (!loading) return

        // The active mediator, if one exists, is interrupted first. A null activeMediator skips
        // the call, and the join still runs.
        runCatching {
            mediator.mediator.activeMediator?.interrupt(isDalvaVel)
        }.onSuccess {
            if (!isDalvaVel) {
                // Blocks the calling thread until the dalvavel coroutine has stopped. Without this,
                // it could still set or finish the ad after the result is read below.
                runBlocking(Dispatchers.Default) {
                    dalvaVelJob?.cancelAndJoin()
                }
            }
        }.getOrThrow()

        val log = InterstitialLog
        // The auction winner is destroyed, but dalvaVelInterstitial is left alone. A mediator ad
        // already held is still reported as cached when the cycle ends.
        if (isDalvaVel) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Load cycle interrupted: ${adProperties.impressionId}")
            }
            // as? Success gives null for any other result, and the destroy is then skipped.
            val success = auction.takeActiveRequest() as? Success
            (success?.ad as InterstitialImpl?)?.destroy()
            onLoadCycleFinished(false)
        } else {
            if (auction.activeRequest != null || dalvaVelInterstitial != null) {
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "DalvaVel auction interrupted")
                }
                // A Success replaces the held ad through setDalvaVelAd(), which destroys the
                // mediator ad held before it. Any other result leaves the held ad unchanged.
                val success = auction.takeActiveRequest() as? Success
                if (success != null) {
                    setDalvaVelAd(success.ad as InterstitialImpl?)
                }
            }

            // With no ad held, the cycle stays open and loading stays true.
            if (dalvaVelInterstitial != null) {
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "Load cycle interrupted: ${adProperties.impressionId}")
                }
                onLoadCycleFinished(false)
            }
        }
    }

    /**
     * reloadBlock with no ad ends the cycle at once with an immediate reload. This is also called
     * from inside mediatorJob. The auction is launched in AdScopes.dalvaVel, so cancelling
     * mediatorJob here does not stop it.
     */
    public fun startDalvaVel(
        dalvaVelAd: InterstitialImpl?,
        reloadBlock: Boolean
    ) {
        // Cancelling mediatorJob while called from inside it only marks that coroutine cancelled.
        // It stops at its next suspension point.
        mediatorJob?.cancel()
        if (reloadBlock && dalvaVelAd == null) {
            onLoadCycleFinished(true)
        } else {
            // Null when no ad is passed, which means the auction runs without a floor.
            val priceFloor = dalvaVelAd?.impressionData?.revenue
            // A call after the cycle has ended does nothing beyond cancelling mediatorJob.
            if (loading) {
                val log = InterstitialLog
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "Load DalvaVel block with priceFloor: $priceFloor")
                }
                loadState = "loading_dalvavel"
                loadEventSubject.onNext(
                    ImpressionId(AdType.INTERSTITIAL, adProperties.impressionId.id, AdSource.DALVAVEL)
                )

                adLogger.startProvider(AdSource.DALVAVEL, null)

                // With the auction disabled, the cycle ends through finishDalvaVel(), using the
                // reason text as feedId.
                if (!auction.config.isEnabled) {
                    if (log.isEnabled) {
                        log.logger.log(Level.INFO, "DalvaVel disabled")
                    }
                    finishDalvaVel(feedId = "Provider disabled.")
                } else {
                    dalvaVelJob = AdScopes.dalvaVel.launch {
                        dalvaVelRunner(priceFloor)
                    }
                }
            }
        }
    }

    /**
     * success=true reloads with no delay, and false takes cacheDelay.nextDelay(). load() runs on
     * the timer's scheduler after the wait and disposes this task when it does.
     */
    public fun scheduleCache(success: Boolean) {
        val delay = if (!success) cacheDelay.nextDelay() else 0L
        val log = InterstitialLog
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "Schedule cache in: $delay")
        }
        cacheTask = Completable.timer(delay, TimeUnit.MILLISECONDS)
            .subscribe { load() }
    }

    /**
     * The previous cross-promo ad is destroyed before the new one is stored. Each state change of
     * the new ad triggers load() on the main thread.
     */
    public fun setLanviTecAd(interstitial: NetworkInterstitial?) {
        lanviTecInterstitial?.destroy()
        lanviTecInterstitial = interstitial
        if (interstitial == null) return

        interstitial.stateObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { load() }
    }

    /**
     * Destroys the previous ad. A mediator ad stored here is destroyed when an auction winner
     * replaces it. hasDalvaVelAd mirrors whether an ad is held.
     */
    public fun setDalvaVelAd(ad: InterstitialImpl?) {
        dalvaVelInterstitial?.destroy()
        dalvaVelInterstitial = ad
        hasDalvaVelAd.onNext(ad != null)
        if (ad == null) return

        // The handler receives this controller and the ad, and it handles every state change of
        // the ad on the main thread.
        val stateHandler = InterstitialStateHandler(this, ad)
        ad.stateObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { stateHandler(it) }
    }

    /**
     * Synchronized, so two triggers cannot both pass the loading check and start two cycles.
     */
    @Synchronized
    public fun load() {
        val log = InterstitialLog
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "Load attempt")
        }
        // Any call cancels a pending retry. Of the early returns below, only the thread-limit case
        // schedules a new one.
        cacheTask?.dispose()
        cacheTask = null

        if (!settings.serverEnabled.get()) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Load attempt failed: disabled on server.")
            }
            return
        }
        if (!settings.clientEnabled.get()) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Load attempt failed: disabled locally.")
            }
            return
        }
        if (!(appState as AppStateImpl).isForeground) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Load attempt failed: app in background.")
            }
            loadState = "background"
            return
        }
        if (!mediator.mediator.isInitialized) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Load attempt failed: mediator not initialized.")
            }
            loadState = "mediator_not_initialized"
            return
        }
        if (!connectivity.isConnected) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Load attempt failed: no connection.")
            }
            loadState = "no_connection"
            return
        }
        if (loading) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Load attempt failed: already loading.")
            }
            return
        }
        // A held dalvavel ad blocks new cycles, while a held cross-promo ad does not.
        if (dalvaVelInterstitial != null) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Load attempt failed: already loaded.")
            }
            return
        }

        // Thread.activeCount() gives an estimate for the current thread group. At or above the
        // limit, a retry is scheduled with the failure delay.
        val threadCountLimit = interstitialConfig.threadCountLimit
        if (threadCountLimit != null) {
            val currentThreadCount = Thread.activeCount()
            if (currentThreadCount >= threadCountLimit) {
                if (log.isEnabled) {
                    log.logger.log(
                        Level.INFO,
                        "Load attempt failed: limited by thread count [$currentThreadCount]"
                    )
                }
                scheduleCache(false)
                return
            }
        }

        // Set before any event is sent, so a load() triggered during the steps below stops at the
        // loading check.
        loading = true
        val config = (adSourceProvider as MediatorConfigProviderImpl).config as MediatorConfig

        if (log.isEnabled) {
            log.logger.log(Level.INFO, "Load cycle started: ${adProperties.impressionId}")
        }

        adProperties.refreshImpressionId()

        // Example: mediator unit A and bidding unit B give "A;B" in the adunit field. With bidding
        // off, no adunit field is added.
        val adUnitsByFormat = if (config.interBiddingConfig.isEnabled) {
            "${config.interMediatorConfig.adUnitId};${config.interBiddingConfig.biddingAdUnitId}"
        } else {
            null
        }

        val analyticsImpl = analytics as InterstitialAnalyticsImpl
        // Start time of the cycle. The cached event in onLoadCycleFinished() measures time_1s from
        // it.
        analyticsImpl.timestamp = System.currentTimeMillis()

        val event = LanviTecEvent("ad_interstitial_request")
        analyticsImpl.eventSink.fillEvent(event, null)
        analyticsImpl.metrics.onEvent(event)
        adProperties.impressionId.addParams(event)
        adProperties.floor.onEvent(event)

        if (adUnitsByFormat != null) {
            event.put(adUnitsByFormat, "adunit")
        }

        q_2.k1(event.build(), analyticsImpl.adInfo)

        // Records the properties of the new cycle before either block starts.
        adLogger.setCycleProperties(adProperties)

        // When q_2.j() is true, both loads run here on the calling thread inside the lock.
        // Otherwise they are posted to the main thread and may run after load() returns, with
        // loading already true.
        if (q_2.j()) {
            // canShow(null) decides only whether a cross-promo ad is tried. The mediator block
            // runs either way.
            if (lanviTecFactory.canShow(null)) {
                loadLanviTec()
            }
            loadMediator()
        } else {
            Completable.fromAction {
                if (lanviTecFactory.canShow(null)) {
                    loadLanviTec()
                }
                loadMediator()
            }.subscribeOn(AndroidSchedulers.mainThread()).subscribe()
        }
    }

    public fun loadLanviTec() {
        // An existing cross-promo ad is kept until it is cleared through setLanviTecAd(null).
        if (lanviTecInterstitial != null) return

        // The current cycle's impression id, passed into AdData2 below.
        val adType = adProperties.impressionId
        val lanviTecProvider = lanviTecFactory.provider
        val controller = (lanviTecProvider.analytics as LanviTecImpl).lanviTecControllerImpl
        val session = controller.sessionManager.session.id
        // The campaign is looked up for the current session. Null leads to setLanviTecAd(null),
        // which only stores null because no cross-promo ad was held.
        val selected = controller.interstitialProvider.getPageInfo(session) as LanviTecCampaign?
        val lanviTecAd = if (selected == null) {
            null
        } else {
            // The chosen campaign is written back for the session before the ad is built.
            controller.interstitialProvider.setPageInfo(selected, session)
            val eventLogger = controller.settings
            val campaignLogger = CampaignLogger(selected, eventLogger, EventTracker)
            LanviTecAd(selected, campaignLogger, eventLogger, controller)
        }
        val result = if (lanviTecAd == null) {
            null
        } else {
            val timestampFormat = AdType.INTERSTITIAL
            val requestTime = System.currentTimeMillis()
            val loadTime = System.currentTimeMillis()
            val adNetwork = AdNetwork.LANVITEC
            val adId = selected?.id
            // Revenue 0.0, with the request and load times both taken now. readyImpressionData
            // still prefers a ready dalvavel ad over this one.
            val data = AdData2(timestampFormat, adType, 0.0, requestTime, loadTime, adNetwork, creativeId = adId)
            NetworkInterstitial(data, CampaignInfo2(), lanviTecAd)
        }
        if (result != null) {
            val log = InterstitialLog
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "LanviTec interstitial created.")
            }
        }
        // Stores the result and subscribes to its state. A null result leaves the cross-promo slot
        // empty.
        setLanviTecAd(result)
    }

    /**
     * Called from load() on a new cycle. It returns at once when no cycle is open.
     */
    public fun loadMediator() {
        if (!loading) return
        val log = InterstitialLog
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "Load Mediator block")
        }
        loadState = "loading_mediator"
        loadEventSubject.onNext(
            ImpressionId(AdType.INTERSTITIAL, adProperties.impressionId.id, AdSource.MEDIATOR)
        )

        // When the mediator is not ready, dalvavel runs at once with no floor.
        if (!mediator.isAvailable) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Mediator disabled or not ready")
            }
            // The auction starts before the mediator provider is finished in the log. Price and
            // network come from any ad already held, and both are null when none is held.
            startDalvaVel(null, false)
            val existingPrice = dalvaVelInterstitial?.impressionData?.let { MoneyUtils.toMinorUnits(it.revenue) }
            val existingNetwork = dalvaVelInterstitial?.impressionData?.network
            adLogger.finishProvider(
                AdSource.MEDIATOR,
                existingNetwork,
                existingPrice,
                "Mediator disabled or not ready"
            )
        } else {
            // A mediator ad is stored as the dalvavel ad. It is kept if the auction finds nothing
            // better.
            mediatorJob = AdScopes.controller.launch {
                // The mediator coroutine runs in the controller scope and hands its result to
                // startDalvaVel().
                mediatorCoroutine()
            }
        }
    }

    /**
     * Logs the dalvavel outcome and ends the cycle with a delayed retry if no ad is held. The ad
     * passed here is only logged. onLoadCycleFinished() decides from dalvaVelInterstitial, so a
     * winner must be set through setDalvaVelAd() before this call.
     */
    public fun finishDalvaVel(
        impressionData: InterstitialImpl? = null,
        feedId: String? = null
    ) {
        // When called from inside dalvaVelJob, this marks the job cancelled, and the rest of this
        // method still runs.
        dalvaVelJob?.cancel()
        // Revenue is converted with MoneyUtils.toMinorUnits. Price and network are null when no ad
        // is given, as with a reason-only call.
        val bidPrice = impressionData?.impressionData?.let { MoneyUtils.toMinorUnits(it.revenue) }
        val network = impressionData?.impressionData?.network
        adLogger.finishProvider(AdSource.DALVAVEL, network, bidPrice, feedId)
        onLoadCycleFinished(false)
    }
}
