/*
 * Runs one banner ad for the app's current activity. show() checks several gates, finds an
 * activity that isn't finishing, and then either reuses the existing container or builds a new
 * one. hide() either only hides the view or tears it down. Two AdCycleManager instances, a main
 * cycle and a precache cycle, share one event relay and load through loadAdCycle and
 * loadPrecacheDalvaVel, and both of those first pass isAdReady. After a loaded banner is
 * displayed, swap starts a one-shot timer for the show time, and bannerHolder's onSwap runs swap
 * again when it fires, which keeps the banner refreshing. The atomic flags showRequested,
 * bannerShown and active change in the order show, showBannerView, resume; hideBannerView and
 * pause undo them.
 */
package banner

import activity.ActivityTracker as ActivityProvider
import activity.ActivityTracker
import activity.ActivityTracker2
import banner.MisclickDetector as BannerAdConfig
import ads.banner.AdProvider
import ads.banner.BannerAdListener as BannerControl
import app.ads.BidSource
import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.widget.FrameLayout
import app.subscriptions.AdController as BannerViewController
import app.state.AppStateProvider as AppState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.j
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.k1
import bannerconfig.AdLoadResult as BannerRemoteConfig
import network2.NetworkManager as ConnectionChecker
import ads.cycle.AdCycleManager
import ads.cycle.ShowResult as StatDisplayed
import dependencies.BannerDependencies
import banner.DelayedTask
import events.BannerDestroyed
import events.BannerImpression
import app.floor.CustomFloorController
import app.ads.impression.ImpressionData
import app.ads.info.EventBuilder
import app.rx.EventRelay
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.money.AppLifecycleTracker as AppLifecycleState
import app.banner.MisclickDetectorJob
import app.banner.BannerActionRef
import logging.BannerLog
import banner2.AdController as Mediator
import app.placement.BannerContainer
import app.placement.BannerContainerSnapshot
import app.placement.Placement2
import dalvavel.BannerAdapterRegistry
import dalvavel.BannerViewListener
import coroutines.CoroutineScopes as AdsScopes
import app.client.ClientState as BannerConfig
import app.client.RetryBackoff as RetryDelayProvider
import app.ads.banner.BannerHeightController
import swap.EncodingState
import monitor.ThreadMonitor as ThreadPolicy
import app.lifecycle.BannerNeededTimer as BannerViewObserver
import app.lifecycle.OneTimeTimer
import app.banner.tracking.BannerAnalytics
import app.banner.tracking.BannerAnalytics as BannerAnalyticsImpl

/**
 * Both AdCycleManager instances are built with this controller as an argument, and the controller
 * implements the cycle callbacks onBannerLoaded, onMediatorPrice, requestShow, onCycleLoaded and
 * onLoadFailed.
 */
class BannerAdController internal constructor(
    dependencies: BannerDependencies,
) : AdProvider,
    BannerViewController,
    BannerControl {
    private val appState: AppState = dependencies.appState
    private val activityProvider: ActivityProvider = dependencies.activityProvider
    private val connectionChecker: ConnectionChecker = dependencies.connectionChecker
    /**
     * Internal so the companion functions can attach it to a new container and detach it on
     * destroy.
     */
    internal val mediator: Mediator = dependencies.mediator
    /**
     * createBannerView gives this the new container, and destroyBannerView clears the container of
     * each adapter in its registry; secondaryListeners gets the same treatment.
     */
    internal val primaryListeners: BannerViewListener =
        dependencies.dalvaVelListener
    internal val secondaryListeners: BannerViewListener =
        dependencies.precacheDalvaVelListener
    private val analytics: BannerAnalytics = dependencies.analytics
    internal val retryDelayProvider: RetryDelayProvider = dependencies.retryDelayProvider
    internal val bannerConfig: BannerConfig = dependencies.bannerConfig
    private val threadPolicy: ThreadPolicy = dependencies.threadPolicy
    private val sizeResolver: BannerHeightController =
        dependencies.heightController
    internal val adConfig: BannerAdConfig = dependencies.adConfig
    /**
     * While nextFloor holds a non-null value, loadPrecacheDalvaVel refuses to load.
     */
    private val floorRequests: CustomFloorController =
        dependencies.floorController
    /**
     * Most uses read this afresh, so replacing it changes later show, hide, load and swap
     * decisions. refreshBarrier, however, was given the refreshDelays value present at
     * construction.
     */
    internal var remoteSettings: BannerRemoteConfig =
        dependencies.remoteSettings
    /**
     * One relay shared by both cycle managers.
     */
    private val cycleEvents: EventRelay<Any> = EventRelay()
    /**
     * The tag "[AdCycle]" is the same tag that bannerHolder's onSwap passes to swap, with this
     * manager as the source.
     */
    internal val adCycle: AdCycleManager =
        AdCycleManager(
            "[AdCycle]",
            dependencies.adCycleConfig,
            this,
            cycleEvents,
        )
    internal val precacheCycle: AdCycleManager =
        AdCycleManager(
            "[PrecacheDalvaVel]",
            dependencies.precacheCycleConfig,
            this,
            cycleEvents,
        )
    /**
     * show claims this with getAndSet, so a second show before hide is rejected; hide clears it
     * and stops at once if it was already false.
     */
    private val showRequested: AtomicBoolean = AtomicBoolean(false)
    /**
     * True while the container is visible. showBannerView and hideBannerView flip it with
     * getAndSet, so each body runs once per change, and isAdReady rejects loads while it is false.
     */
    private val bannerShown: AtomicBoolean = AtomicBoolean(false)
    /**
     * True while timers run; resume sets it only if bannerShown is true, and pause clears it.
     * isAdReady rejects loads while it is false.
     */
    private val active: AtomicBoolean = AtomicBoolean(false)
    /**
     * Held weakly so the controller does not keep the activity from being collected. hide reads it
     * to decide on reuse, and destroyBannerView clears it.
     */
    internal var activityRef: WeakReference<Activity> = WeakReference<Activity>(null)
    /**
     * Set by createBannerView and cleared by destroyBannerView; both return early depending on
     * whether it is null.
     */
    internal var container: BannerContainer? = null
    /**
     * showBannerView recreates this each time; pause and resume stop and start it, and
     * hideBannerView drops it, so the next show starts a fresh count.
     */
    private var timer: BannerViewObserver? = null
    /**
     * onBannerLoaded raises its barrierCount, and swap reads its refreshRate for the show time and
     * the precache timeout.
     */
    private val refreshBarrier: WeightedCampaignMap =
        WeightedCampaignMap(
            remoteSettings.refreshDelays,
            dependencies.sessionState,
        )
    override val adCycleStream = adCycle.combinedState
    private val bannerEvents: PublishSubject<Any> = PublishSubject.create()
    /**
     * Emits BannerImpression after a successful swap that has impression data, and BannerDestroyed
     * from destroyBannerView.
     */
    override val impressionStream: Observable<Any> = bannerEvents
    /**
     * Holds the swap timer and the isRunning flag; onSwap swaps with the main cycle as source and
     * the precache cycle as the one to reset.
     */
    private val bannerHolder: EncodingState =
        EncodingState(0).apply {
            onSwap = { swap("[AdCycle]", adCycle, precacheCycle) }
        }
    /**
     * While its timer is non-null, loadAdCycle refuses to start, so scheduling this defers a load
     * instead of running one alongside it.
     */
    private val adCycleDelay: DelayedTask =
        DelayedTask(
            appState,
            { loadAdCycle() },
            "[Delayed][AdCycle]",
        )
    /**
     * Plays the same role for loadPrecacheDalvaVel, which refuses to load while this timer is
     * pending.
     */
    internal val precacheDelay: DelayedTask =
        DelayedTask(
            appState,
            { loadPrecacheDalvaVel() },
            "[Delayed][PrecacheDalvaVel]",
        )
    /**
     * Set from each loaded banner's revenue and reset to 0.0 whenever adCycle.load() reports true.
     */
    override var lastRevenue: Double = 0.0
    /**
     * Reset to 0.0 whenever precacheCycle.load() reports true.
     */
    override var dalvaVelRevenue: Double = 0.0
    private var subscription: Job? = null

    /**
     * The main cycle wins; the precache cycle's data is used only when the main cycle has none.
     */
    override val impressionData: ImpressionData?
        get() = adCycle.findImpressionData() ?: precacheCycle.findImpressionData()

    /**
     * These subscriptions are registered once, at construction.
     */
    init {
        // Retries loading once the connection comes back.
        (connectionChecker.flowWrapper as Flow<Boolean>)
            .drop(1)
            .filter { connected -> connected }
            .onEach {
                // drop(1) ignores the first value, so only later emissions of true trigger loads,
                // and both loads still go through their own gates.
                loadAdCycle()
                loadPrecacheDalvaVel()
            }.launchIn(AdsScopes.defaultScope)
        // Each change of the state to false (repeats are suppressed by distinctUntilChanged) runs
        // hide on the main thread.
        bannerConfig
            .observeState()
            .distinctUntilChanged()
            .filter { enabled -> !enabled }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { hide() }
        // Every emission of mediator.disposables triggers a main-cycle load on the main thread.
        mediator
            .disposables
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loadAdCycle() }
        (appState as AppLifecycleState)
            .createStateFlow(true)
            .onEach {
                // Each value of the lifecycle flow triggers both loads; isAdReady then rejects
                // them while the app is in the background or the banner is hidden.
                loadAdCycle()
                loadPrecacheDalvaVel()
            }.launchIn(AdsScopes.defaultScope)
    }

    /**
     * Checks run in a fixed order and only the first failing reason is logged: server flag, client
     * flag, shown, active, foreground, connection. For example, with the banner hidden and no
     * network, only "not showing" is logged.
     */
    fun isAdReady(): Boolean {
        val config = bannerConfig
        var ready = false
        if (!config.serverEnabled.get()) {
            val level = Level.INFO
            if (BannerLog.isEnabled) BannerLog.logger.log(level, "Load attempt failed: disabled on server")
        } else if (!config.clientEnabled.get()) {
            val level = Level.INFO
            if (BannerLog.isEnabled) BannerLog.logger.log(level, "Load attempt failed: disabled locally")
        } else if (!bannerShown.get()) {
            val level = Level.INFO
            if (BannerLog.isEnabled) BannerLog.logger.log(level, "Load attempt failed: not showing")
        } else if (!active.get()) {
            val level = Level.INFO
            if (BannerLog.isEnabled) BannerLog.logger.log(level, "Load attempt failed: not active")
        } else if (!(appState as AppLifecycleState).isForeground) {
            val level = Level.INFO
            if (BannerLog.isEnabled) BannerLog.logger.log(level, "Load attempt failed: app in background")
        } else if (!connectionChecker.isConnected) {
            val level = Level.INFO
            if (BannerLog.isEnabled) BannerLog.logger.log(level, "Load attempt failed: no connection")
        } else {
            ready = true
        }
        return ready
    }

    /**
     * The gates run in order: the server flag, the client flag, a positive bannerHeight, q_2.y0
     * returning true for the placement, an activity that isn't finishing, and then the
     * showRequested claim. Any failure before the claim leaves showRequested unchanged.
     */
    fun show(
        placement: String,
        position: Placement2,
        offset: Int,
    ) {
        val level0 = Level.FINE
        if (BannerLog.isEnabled) BannerLog.logger.log(level0, "Show attempt")
        if (!bannerConfig.serverEnabled.get()) {
            val level = Level.INFO
            if (BannerLog.isEnabled) BannerLog.logger.log(level, "Show attempt failed: disabled on server")
        } else if (!bannerConfig.clientEnabled.get()) {
            val level = Level.INFO
            if (BannerLog.isEnabled) BannerLog.logger.log(level, "Show attempt failed: disabled locally")
        } else if (bannerHeight <= 0) {
            val level = Level.SEVERE
            if (BannerLog.isEnabled) BannerLog.logger.log(level, "Show attempt failed: unsupported banner height")
        } else if (!q_2.y0(remoteSettings, placement)) {
            val level = Level.INFO
            if (BannerLog.isEnabled) {
                BannerLog.logger.log(level, "Show attempt failed: placement $placement disabled.")
            }
        } else {
            // Picks a tracked activity that passes the not-finishing predicate; a null result ends
            // the attempt.
            val activityTracker = activityProvider as ActivityTracker2
            val availableActivity =
                activityTracker.findActivity(
                    activityTracker.activities,
                    intArrayOf(100, 101, 102),
                ) { !it.isFinishing }
            if (availableActivity == null) {
                val level = Level.WARNING
                if (BannerLog.isEnabled) BannerLog.logger.log(level, "Show attempt failed: no valid activity found")
            } else if (showRequested.getAndSet(true)) {
                val level = Level.INFO
                if (BannerLog.isEnabled) BannerLog.logger.log(level, "Show attempt failed: show already requested")
            } else if (j()) {
                activityRef = WeakReference(availableActivity)
                // An existing container survives only when autoReuse is on and a rebuilt container
                // would have the same five properties.
                if (container != null) {
                    if (!remoteSettings.autoReuse) {
                        val level = Level.CONFIG
                        if (BannerLog.isEnabled) BannerLog.logger.log(level, "Reuse denied: disabled in config")
                        destroyBannerView(this)
                    } else {
                        val layout =
                            availableActivity.findViewById<View>(android.R.id.content) as FrameLayout
                        val height = bannerHeight
                        // Both snapshots hold the activity and layout hash codes, the height, the
                        // offset and the position, so a different activity, content frame, height,
                        // offset or position makes them unequal and forces a destroy.
                        val newContainer: BannerContainerSnapshot =
                            BannerContainerSnapshot(
                                availableActivity.hashCode(),
                                layout.hashCode(),
                                height,
                                offset,
                                position,
                            )
                        val currentContainer: BannerContainerSnapshot? =
                            container?.let {
                                BannerContainerSnapshot(
                                    it.context.hashCode(),
                                    it.frameLayout
                                        .hashCode(),
                                    it.height,
                                    it.verticalOffset,
                                    it.bannerPosition,
                                )
                            }

                        if (newContainer == currentContainer) {
                            val level = Level.CONFIG
                            if (BannerLog.isEnabled) BannerLog.logger.log(level, "Reuse allowed: all conditions are met")
                        } else {
                            val level = Level.CONFIG
                            if (BannerLog.isEnabled) BannerLog.logger.log(level, "Reuse denied: show rules changed")
                            destroyBannerView(this)
                        }
                    }
                }
                // After the reuse check, container is either the kept one, which only needs to be
                // made visible again, or null, which means a new one is built.
                if (container != null) showBannerView(placement) else {
                    createBannerView(
                        offset,
                        availableActivity,
                        null,
                        position,
                        this,
                        placement,
                    )
                }
                // Cancels any earlier activity subscription and follows the events of this
                // activity instead.
                observeActivity(this, availableActivity)
            } else {
                Completable
                    .fromAction {
                        createBannerView(
                            offset,
                            availableActivity,
                            null,
                            position,
                            this,
                            placement,
                        )
                    }.subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            }
        }
    }

    /**
     * Only the call that flips showRequested from true to false goes on. The view is merely hidden
     * when autoReuse is on, the config is active, a container exists and the stored activity is
     * alive and not finishing; every other case destroys it.
     */
    fun hide() {
        val level1 = Level.INFO
        if (BannerLog.isEnabled) BannerLog.logger.log(level1, "Hide attempt")
        if (!showRequested.getAndSet(false)) {
            val level = Level.CONFIG
            if (BannerLog.isEnabled) BannerLog.logger.log(level, "Hide attempt failed: already hidden")
            return
        }
        if (j()) {
            when {
                !remoteSettings.autoReuse -> {
                    val level = Level.CONFIG
                    if (BannerLog.isEnabled) BannerLog.logger.log(level, "Reuse denied: disabled in config")
                }
                !bannerConfig.isActive -> {
                    val level = Level.CONFIG
                    if (BannerLog.isEnabled) BannerLog.logger.log(level, "Reuse denied: banner disabled")
                }
                container == null -> {
                    val level = Level.CONFIG
                    if (BannerLog.isEnabled) BannerLog.logger.log(level, "Reuse denied: banner destroyed")
                }
                else -> {
                    val activity = activityRef.get()
                    if (activity == null || activity.isFinishing) {
                        val level = Level.CONFIG
                        if (BannerLog.isEnabled) BannerLog.logger.log(level, "Reuse denied: activity is finishing")
                    } else {
                        val level = Level.CONFIG
                        if (BannerLog.isEnabled) BannerLog.logger.log(level, "Reuse allowed: all conditions are met")
                        hideBannerView()
                        return
                    }
                }
            }
            destroyBannerView(this)
        } else {
            // When j() is false, destruction runs in a Completable subscribed on the Android main
            // thread.
            Completable
                .fromAction { destroyBannerView(this) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }
    }

    /**
     * The getAndSet guard makes repeated calls do nothing. pause runs first so the swap and view
     * timers stop; the view timer is then dropped, and the container is set to GONE but kept
     * attached.
     */
    fun hideBannerView() {
        if (bannerShown.getAndSet(false)) {
            pause()
            val level1 = Level.INFO
            if (BannerLog.isEnabled) BannerLog.logger.log(level1, "Hide banner view")
            timer = null
            container?.let { it.layout.visibility = View.GONE }
        }
    }

    /**
     * Returns early if already paused. Clearing isRunning also makes swap create but not start any
     * new timer until resume.
     */
    fun pause() {
        if (!active.getAndSet(false)) return

        val level1 = Level.INFO
        if (BannerLog.isEnabled) BannerLog.logger.log(level1, "Pause banner")
        val swapTimer = bannerHolder
        val level2 = Level.FINE
        if (BannerLog.isEnabled) BannerLog.logger.log(level2, "[Swap] Timer pause request")
        swapTimer.isRunning = false
        swapTimer.timer?.let {
            val level = Level.CONFIG
            if (BannerLog.isEnabled) BannerLog.logger.log(level, "[Swap] Timer pause")
            it.stop()
        }
        timer?.stop()
    }

    /**
     * Requires a shown banner and returns early if already active. It mirrors pause and then
     * starts both loads, which isAdReady rejected while active was false.
     */
    fun resume() {
        if (!bannerShown.get()) return

        if (active.getAndSet(true)) return
        val level1 = Level.INFO
        if (BannerLog.isEnabled) BannerLog.logger.log(level1, "Resume banner")
        val swapTimer = bannerHolder
        val level2 = Level.FINE
        if (BannerLog.isEnabled) BannerLog.logger.log(level2, "[Swap] Timer resume request")
        swapTimer.isRunning = true
        swapTimer.timer?.let {
            val level = Level.CONFIG
            if (BannerLog.isEnabled) BannerLog.logger.log(level, "[Swap] Timer resume")
            it.start()
        }
        timer?.start()
        loadAdCycle()
        loadPrecacheDalvaVel()
    }

    /**
     * The view timer is built with remoteSettings.neededTimeMillis and a callback that calls
     * analytics.onBannerShown. Placement is set on both cycles before resume starts the timers and
     * the loads.
     */
    fun showBannerView(placement: String) {
        if (!bannerShown.getAndSet(true)) {
            val level1 = Level.INFO
            if (BannerLog.isEnabled) BannerLog.logger.log(level1, "Show banner view")
            timer =
                BannerViewObserver(
                    remoteSettings.neededTimeMillis,
                ) { analytics.onBannerShown(placement) }
            adCycle.setPlacement(placement)
            precacheCycle.setPlacement(placement)
            container?.let { it.layout.visibility = View.VISIBLE }
            resume()
        }
    }

    /**
     * Uses the resumed activity as context, or the application when none is resumed; show rejects
     * a result of zero or less.
     */
    val bannerHeight: Int
        get() {
            var context: ContextWrapper? = (activityProvider as ActivityTracker).resumedActivity
            if (context == null) context = (appState as AppLifecycleState).application
            return sizeResolver.heightFor(context, null)
        }

    /**
     * Example: with immediate false, nextDelay 5000 and precacheTimeMillis 2000, the main load is
     * scheduled at 5000 ms and the precache load at 7000 ms. Any pending precache delay is
     * cancelled first.
     */
    fun scheduleRetry(immediate: Boolean) {
        val retryDelay: Long = if (immediate) 0L else retryDelayProvider.nextDelay()
        val level = Level.INFO
        if (BannerLog.isEnabled) {
            BannerLog.logger.log(level, "Schedule cache retry in $retryDelay")
        }
        adCycleDelay.schedule(retryDelay)
        if (remoteSettings.dalvaVel.precacheEnabled) {
            precacheDelay.cancel()
            val millis = retryDelay + remoteSettings.dalvaVel.precacheTimeMillis
            if (BannerLog.isEnabled) {
                BannerLog.logger.log(level, "Schedule precache dalvaVel retry in $millis")
            }
            precacheDelay.schedule(millis)
        }
    }

    /**
     * Each load raises refreshBarrier.barrierCount by one and calls update before swap next reads
     * refreshRate.
     */
    override fun onBannerLoaded(
        adProvider: BidSource,
        impressionData: ImpressionData,
    ) {
        lastRevenue = impressionData.revenue
        val level1 = Level.CONFIG
        if (BannerLog.isEnabled) BannerLog.logger.log(level1, "[AdCycle] Banner loaded: $adProvider; price: $lastRevenue")
        val m = refreshBarrier
        m.barrierCount++
        m.update()
        if (BannerLog.isEnabled) BannerLog.logger.log(level1, "[RefreshRate] barrier count increased: ${m.barrierCount}")
    }

    /**
     * The mediator's price becomes every cycle's price; the precache cycles scale it into their
     * post-bid floor.
     */
    override fun onMediatorPrice(price: Double?) {
        for (cycle in adCycle.adCycles.values + precacheCycle.adCycles.values) {
            cycle.setPrice(price)
        }
    }

    /**
     * A pending swap timer means a banner is on screen for its show time, and the timer swaps
     * when it fires; otherwise the show decision runs now.
     */
    override fun requestShow() {
        if (bannerHolder.timer == null) BannerActionRef(this, 2).onSwapRequest()
    }

    /** A loaded banner starts the retry delays from the first again. */
    override fun onCycleLoaded() {
        retryDelayProvider.reset()
    }

    /**
     * finishedByMediator is not used; every failure waits for the provider's next backoff delay.
     */
    override fun onLoadFailed(finishedByMediator: Boolean) {
        scheduleRetry(false)
    }

    /**
     * Gates in order: isAdReady, mediator SDK ready, no pending delayed load, cycle not already
     * loading, and thread count below the limit. Only the thread-limit case schedules a retry
     * itself; the other rejections wait for a later trigger.
     */
    fun loadAdCycle() {
        val level0 = Level.INFO
        if (BannerLog.isEnabled) BannerLog.logger.log(level0, "[AdCycle] Load attempt")
        if (!isAdReady()) return
        if (!mediator.adLoader.isSdkReady()) {
            if (BannerLog.isEnabled) BannerLog.logger.log(level0, "Load attempt failed: mediator not initialized")
            return
        }
        if (adCycleDelay.timer != null) {
            if (BannerLog.isEnabled) BannerLog.logger.log(level0, "Load attempt failed: delayed load in progress")
            return
        }
        if (adCycle.getShowState().isLoading) {
            if (BannerLog.isEnabled) BannerLog.logger.log(level0, "Load attempt failed: another adCycle is loading")
            return
        }
        // A null limit means the thread count is not checked. Example: with a limit of 200 and
        // Thread.activeCount() at 210, the load is skipped and retried after the next backoff
        // delay.
        val threadLimit = remoteSettings.threadCountLimit
        if (threadLimit != null) {
            val limit = threadLimit.toInt()
            val totalThreadCount = Thread.activeCount()
            if (totalThreadCount >= limit) {
                if (BannerLog.isEnabled) {
                    BannerLog.logger.log(
                        level0,
                        "Load attempt failed: limited by thread count [$totalThreadCount]",
                    )
                }
                scheduleRetry(false)
                return
            }
        }
        if (adCycle.load()) {
            lastRevenue = 0.0
        }
    }

    /**
     * Also refuses while the main cycle's show state is expired or a custom floor request is
     * pending; unlike loadAdCycle, it never schedules a retry itself.
     */
    fun loadPrecacheDalvaVel() {
        val level0 = Level.INFO
        if (BannerLog.isEnabled) BannerLog.logger.log(level0, "[PrecacheDalvaVel] Load attempt")
        if (!remoteSettings.dalvaVel.precacheEnabled) {
            if (BannerLog.isEnabled) BannerLog.logger.log(level0, "Load attempt failed: precache dalvaVel disabled")
            return
        }
        if (!isAdReady()) return
        if (precacheDelay.timer != null) {
            if (BannerLog.isEnabled) BannerLog.logger.log(level0, "Load attempt failed: delayed load in progress")
            return
        }
        if (adCycle.getShowState().isExpired) {
            if (BannerLog.isEnabled) BannerLog.logger.log(level0, "Load attempt failed: adCycle mediator finished")
            return
        }
        if (floorRequests.nextFloor.getValue() != null) {
            if (BannerLog.isEnabled) BannerLog.logger.log(level0, "Load attempt failed: custom floor requests are active")
            return
        }
        if (precacheCycle.load()) {
            dalvaVelRevenue = 0.0
        }
    }

    // Shows the ready cycle of [source], releases its other cycles and reschedules the next loads.
    fun swap(
        tag: String,
        source: AdCycleManager,
        other: AdCycleManager,
    ) {
        // A null id or a missing map entry gives a failed StatDisplayed, and the rest of the
        // success path is skipped.
        val cycleId = source.findBestCycleId()
        val cycles = source.adCycles
        val cycle = cycleId?.let { cycles[it] }
        val statDisplayed =
            if (cycle == null) {
                val level = Level.SEVERE
                if (BannerLog.isEnabled) BannerLog.logger.log(level, "${source.placement} showAd: adCycle is null")
                StatDisplayed(false, null)
            } else if (cycle.isVisible()) {
                val impression = cycle.banner?.impressionData
                source.lastCycleId = cycleId
                for ((id, value) in cycles) {
                    if (cycleId == null || id != cycleId) {
                        value.load()
                    }
                }
                StatDisplayed(true, impression)
            } else {
                StatDisplayed(false, null)
            }

        if (statDisplayed.showSuccess) {
            val level = Level.INFO
            if (BannerLog.isEnabled) BannerLog.logger.log(level, "$tag Swap success")
            val impression = statDisplayed.impressionData
            if (impression != null) {
                bannerEvents.onNext(BannerImpression(impression))
            }
            // The network name is trimmed before the lookup. Example: with delayMillis 30000 and
            // the network mapped to 15000, the show time is 15000 ms; an unmapped network keeps
            // 30000.
            val adNetwork = impression?.network?.value
            val m = refreshBarrier
            val refreshRate = m.refreshRate
            var timeShowMillis = refreshRate.delayMillis
            if (adNetwork != null) {
                val networkMillis = refreshRate.showMillisByNetwork[adNetwork.trim()]
                if (networkMillis != null) {
                    timeShowMillis = networkMillis
                }
            }
            val level1 = Level.FINE
            if (BannerLog.isEnabled) BannerLog.logger.log(level1, "[RefreshRate] TimeShowMillis: $timeShowMillis")
            val swapTimer = bannerHolder
            // A pending timer is left running, so a swap that arrives early does not restart the
            // current show time.
            if (swapTimer.timer != null) {
                val level2 = Level.WARNING
                if (BannerLog.isEnabled) BannerLog.logger.log(level2, "[Swap] Timer already exists")
            } else {
                // When the show time is over, the finished timer is dropped and the next swap runs.
                val value =
                    OneTimeTimer(
                        timeShowMillis,
                        BannerLog,
                    ) {
                        // The timer is cleared before onSwap so that swap's check for an existing
                        // timer passes and it can create the next one.
                        swapTimer.timer = null
                        swapTimer.onSwap?.invoke()
                    }
                swapTimer.timer = value
                // When paused, the timer is created but not started; resume starts it through
                // bannerHolder.
                if (swapTimer.isRunning) {
                    val level2 = Level.CONFIG
                    if (BannerLog.isEnabled) BannerLog.logger.log(level2, "[Swap] Timer start")
                    value.start()
                }
            }
            // The precache manager is reset after a main swap. The next main load waits
            // precacheTimeoutMillis through adCycleDelay, and the precache load waits
            // precacheTimeMillis when enabled.
            other.reset()
            val timeShow = m.refreshRate.precacheTimeoutMillis
            if (BannerLog.isEnabled) BannerLog.logger.log(level1, "[RefreshRate] PrecacheTimeoutMillis: $timeShow")
            if (BannerLog.isEnabled) BannerLog.logger.log(level, "Schedule pre cache load in $timeShow")
            adCycleDelay.schedule(timeShow)
            val precacheConfig = remoteSettings.dalvaVel
            if (precacheConfig.precacheEnabled) {
                val n = precacheConfig.precacheTimeMillis
                if (BannerLog.isEnabled) BannerLog.logger.log(level, "Schedule precache dalvaVel load in $n")
                precacheDelay.schedule(n)
            }
        } else {
            val level = Level.CONFIG
            if (BannerLog.isEnabled) BannerLog.logger.log(level, "$tag Swap skipped")
        }
    }

    companion object {
        /**
         * Does nothing while a container exists. Otherwise it sends a creation event, builds a
         * container, attaches the mediator only if its SDK is ready, gives the container to both
         * listener sets, and then shows it.
         */
        @JvmStatic
        fun createBannerView(
            offset: Int,
            activity: Activity,
            layout: FrameLayout?,
            position: Placement2,
            controller: BannerAdController,
            placement: String,
        ) {
            if (controller.container == null) {
                val level = Level.INFO
                if (BannerLog.isEnabled) {
                    val sizeResolver = controller.sizeResolver
                    val message =
                        "Create banner view (mediatorAdaptive=" + sizeResolver.isAdaptive(BidSource.MEDIATOR) +
                            ", dalvaVelAdaptive=" + sizeResolver.isAdaptive(BidSource.DALVAVEL) + ")"
                    BannerLog.logger.log(level, message)
                }
                // The event is filled from the common, ad and device parameters and passed with
                // analytics.sender to k1.
                val analytics = controller.analytics as BannerAnalyticsImpl
                val event = EventBuilder("ad_banner_create")
                analytics.commonParams.fillEvent(event, null)
                analytics.adParams.onEvent(event)
                analytics.deviceParams.onEvent(event)
                k1(event.build(), analytics.sender)
                // The calls in show pass null, so the activity's content frame becomes the parent.
                val parent = layout ?: activity.findViewById<View>(android.R.id.content) as FrameLayout
                val height = controller.bannerHeight
                val newContainer = BannerContainer(parent, height, offset, position)
                controller.container = newContainer
                val mediator = controller.mediator
                if (mediator.adLoader.isSdkReady()) {
                    mediator.attach(activity, newContainer)
                }
                controller.primaryListeners.setContainer(newContainer)
                controller.secondaryListeners.setContainer(newContainer)
                controller.showBannerView(placement)
            }
        }

        /**
         * Returns early without a container. Otherwise it hides and pauses first, then releases
         * the subscription, the delays, the swap timer, both cycles, the mediator and the
         * adapters, and it removes the view and nulls container last.
         */
        @JvmStatic
        fun destroyBannerView(controller: BannerAdController) {
            if (controller.container == null) return
            controller.hideBannerView()
            val level = Level.INFO
            if (BannerLog.isEnabled) BannerLog.logger.log(level, "Destroy banner view")
            controller.subscription?.cancel(null)
            controller.subscription = null
            controller.activityRef.clear()
            val analytics = controller.analytics as BannerAnalyticsImpl
            val event = EventBuilder("ad_banner_destroy")
            analytics.commonParams.fillEvent(event, null)
            analytics.adParams.onEvent(event)
            analytics.deviceParams.onEvent(event)
            k1(event.build(), analytics.sender)
            controller.adCycleDelay.cancel()
            controller.precacheDelay.cancel()
            val swapTimer = controller.bannerHolder
            val level1 = Level.FINE
            if (BannerLog.isEnabled) BannerLog.logger.log(level1, "[Swap] Timer stop request")
            swapTimer.timer?.let {
                val level2 = Level.CONFIG
                if (BannerLog.isEnabled) BannerLog.logger.log(level2, "[Swap] Timer stop")
                it.stop()
            }
            // Nulled after stopping so that the next swap can create a fresh timer; swap refuses
            // while one exists.
            swapTimer.timer = null
            controller.adCycle.destroy()
            controller.adCycle.reset()
            controller.precacheCycle.destroy()
            controller.precacheCycle.reset()
            controller.bannerEvents.onNext(BannerDestroyed)
            controller.mediator.detach()
            // Clears each adapter's container in both registries so none keeps the removed
            // container.
            for (adapter in (controller.primaryListeners.registry as BannerAdapterRegistry).adapters()) {
                adapter.container = null
            }
            for (adapter in (controller.secondaryListeners.registry as BannerAdapterRegistry).adapters()) {
                adapter.container = null
            }
            controller.container?.let { it.frameLayout.removeView(it.layout) }
            controller.container = null
        }

        /**
         * The filter uses identity, so only events whose second element is this exact activity
         * reach the MisclickDetectorJob. catch swallows upstream errors so the flow ends quietly,
         * and the job is stored so it can be cancelled later.
         */
        @JvmStatic
        fun observeActivity(
            controller: BannerAdController,
            activity: Activity,
        ) {
            controller.subscription?.cancel(null)
            val events = (controller.activityProvider as ActivityTracker).events
            controller.subscription =
                events
                    .asSharedFlow()
                    .filter { event -> event.second === activity }
                    .map { event -> event.first }
                    .onEach(MisclickDetectorJob(controller))
                    .catch { }
                    .launchIn(AdsScopes.sharedScope)
        }
    }
}
