/*
 * Packs several unrelated roles into one class: the `kind` fixed by each constructor decides what
 * the nine untyped slots hold and which methods may be called. Kind 3 wires consent, config,
 * session, identification and connectivity streams into an event-batching pipeline that
 * `startBatch` runs once. Kind 2 builds the whole ad stack (network adapters, analytics, price
 * ceilings, banner, interstitial and rewarded controllers) and hands the controllers to placement
 * slots. Kind 8 tracks a WebView's position through a kind-7 helper of Rects, and kind 0 keeps a
 * modifier node chain that `structuralUpdate` diffs and `runAttach` attaches. Kind 6 serves cached
 * settings, and `buildExitInfo`/`buildDevice` turn slots filled by callers into reports.
 */
package ui.render

import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.webkit.WebView
import abtest.AbTestDefaults
import abtestdata.AbTestInfo
import abtestinfo.AbTestProvider
import billing2.FunctionAdapter
import app.analytics6.AdSessionTracker as CeilingLogger
import admob.AdMobAdapter
import admob.AdMobInitCallback
import admobproviders.AdMobDalvaVelProvider
import config.flow.AppConfig as BatchSettings
import config.flow.ConfigRepository
import app.client.ClientState as EnabledSwitch
import adsflow.FlowAdapter
import app.client.RetryBackoff as RetryPolicy
import app.config4.InterstitialSnapshot as AdsConfig
import app.config4.InterstitialSnapshot as AdsConfigImpl
import adsmodule.ConfigMapper
import app.ads.config4.ConfigManager as ConfigProvider
import ads.consent.MediationResponseMapper
import app.ads.AdType as AdPlacementType
import app.ads.AdType
import app.ads.AdFormat
import adtypes.CalendarMapper
import app.ads.TimestampHolder as ShowCounter
import app.ads.analytics.AttemptDataLogger as AdUnitCache
import dtb.ads.DtbNetworkInitializer as AmazonAdapter
import applovin.amazon.bridge.AmazonMaxAdapter
import analytics.tracker.EventTracker
import consent3.AdsManager
import java.util.Arrays as ArrayLists
import banner.BannerAdController as BannerController
import bannerceiling.BannerPriceCeiling
import app.screen.ScreenStateImpl as BannerInfoProvider
import bannerflow.BannerMediatorManager
import bannerflow.BannerMediatorProvider
import bannerflow.BannerDalvaVelManager
import dependencies.BannerDependencies as FlowDeps
import di.ControllerParams
import app.banner.tracking.BannerAnalytics as BannerLoader
import adslog.AdsLogging as BannerLog
import ads.adunit.AdUnitController as BannerMediation
import bannertiming.BannerTimer
import bannerviews.BannerViewFactory
import tasks.SenderAction as BatchAction
import app.batch.BatchEventHandler as BatchCallback
import com.adjust.sdk.LambdaConsumer as BatchConsumer
import app.batch.StateCheck as BatchMappers
import app.batch.BiOperationAdapter as BiFunctionAdapter
import app.batch.BOTH_TRUE as ConfigAdsCombiner
import app.batch.ALL_TRUE as StateCombiner
import app.ads.bidmachine.BidMachineNetwork as BidMachineAdapter
import bidmachineproviders.BidMachineDalvaVelProvider
import app.floor.CustomFloorController as CeilingTracker
import ui.link.AdEventHelper as SystemTime
import collection.IntegerStack
import collection.ItemVector as ElementVector
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.analytics.AdsAnalyticsControllerImpl
import com.google.android.gms.tasks.TaskCompletionSource
import com.ironsource.mediationsdk.IronSource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.o_2
import combinelatest.ArrayCombiner
import combining.LambdaAdapter
import app.core.DependencyContainer as AdapterDeps
import common.ContextBinding
import app.ads.provider.DelegatingProviderDi as ControllerDeps
import app.core.MultiHolder as InfoProvider
import completables.ActionSingle
import completables.CallableCompletion
import app.analytics4.ConnectionStateManager
import app.analytics4.EtsWebClient as ConnectionStateManagerImpl
import app.network2.NetworkClient as ConnectionInfo
import app.subscriptions.SwitchableSource as ProxySlot
import app.subscriptions.AdController
import coroutines.Dispatching
import coroutines.Flows
import kotlinx.coroutines.Job as Task
import reporting.DataCollectionArbiter as CollectionArbiter
import coil.request.DefaultRequestOptions as DefaultOptions
import defaults.OptionsBuilder
import app.core2.AppComponents as AdsDependencies
import app.core2.ConfigUpdateHandler as NetworkConfigUpdater
import app.core2.ShowCounterResetJob as SettingsCollector
import io.reactivex.disposables.CompositeDisposable as DisposableContainer
import io.reactivex.disposables.CompositeDisposable as DisposableGroup
import app.analytics.ets.EtsManager
import eventfilter.EventFilter
import flows.ReadOnlyState
import ad.mediation.AdNetworkSupport
import kotlinx.coroutines.flow.MutableStateFlow as StateImpl
import flows.States
import focus.FocusEventModifier
import focus.FocusPropertiesModifier
import focus.FocusTargetModifier
import focus.ParamBundle
import promo.lanvitec.LanviTecProviderDiImpl as ShowFrequency
import functional.CounterUpdater
import functions.Callbacks
import gam.GoogleAdManagerAdapter
import gamedata.GameDataDelay
import config2.AdConfigHolder as GameDataRules
import gaminterstitial.GoogleAdManagerInterstitialProvider
import gamrewarded.GoogleAdManagerRewardedProvider
import app.analytics3.AnalyticsAttributeProvider as ValueHolder
import app.ads2.Identification as IdentificationSource
import app.device2.DeviceInfoLite as IdentityInfo
import inmobi.InMobiAdapter
import inmobiproviders.InMobiDalvaVelProvider
import init.FyberAdapter as MiterixAdapter
import inneractiveinterstitial.MiterixInterstitialProvider
import inneractiverewarded.MiterixRewardedProvider
import app.interstitial2.ForceCloseConfigHolder as CloseButtonWatcher
import app.interstitial2.ForceCloseConfigHolder as CloseButtonWatcherImpl
import com.adjust.sdk.LambdaConsumer as ConsumerBridge
import app.interstitial2.InterstitialController
import interstitial.ShowGate
import app.mediator.MediatorController as InterstitialPriceCeiling
import interstitialdata.InterstitialInfoProvider
import app.interstitial3.DelayReporter as InterstitialEventInfo
import app.interstitial3.InterstitialAdapter as InterstitialLoaderDeps
import interstitial.mlconfig.AdIdentifiersWriter as AdIdProvider
import interstitial.mlconfig.DeviceInfoWriter as IdentityConnectionInfo
import interstitial.mlconfig.MlController as InterstitialIdentity
import interstitial.InterstitialLogHolder as InterstitialLog
import app.di.AppComponents as InterstitialDeps
import interstitialmediation.InterstitialMediatorProvider
import app.purchase.PurchaseFlow as InterstitialDalvaVel
import ads2.AdDependencies as FrequencyRules
import interstitial.LanviTecManager as InterstitialRules
import ironsource.IronSourceAdapter
import ironsourcedemand.DemandOnlyListeners
import ironsourceproviders.IronSourceDalvaVelProvider
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import keyinput.KeyInputModifier
import logging.DebugLogger
import mainthread.MainScheduler
import ad.mediation.AppLovinAdapter as Mediator
import mediatorfactory.MediatorFactory
import ui.modifier.ModifierElement
import modifier.ModifierNode
import modifierlocal.ModifierLocalNode
import app.ads.moloco.MolocoNetwork as MolocoAdapter
import molocointerstitial.MolocoInterstitialProvider
import molocorewarded.MolocoRewardedProvider
import moloco.ads.RewardedAdLoader as MolocoRewardedLoader
import app.loader.LoaderParams
import observers.CallbackObserver
import org.json.JSONObject
import brivitra.BidTracker as AuctionTimer
import postbidlist.DalvaVelManager
import postbidlist.ProviderSet
import bidsource.BidSource
import pricing.PriceCeilingProvider as PriceCeiling
import pricing.PriceCeilingManager as PriceCeilingImpl
import bratazo.LanviTecApi as PromoApi
import bratazo.LanviTecComponent as PromoApiImpl
import bratazo.LanviTecComponent as PromoProviders
import app.nativead.NativeAdController as PromoController
import ads.pubnative.RenmeVanAdapter as PubnativeAdapter
import pubnativeproviders.PubnativeDalvaVelProvider
import reactive.Completion
import reactive.SingleTask
import reactive.Stream
import app.money.ChainedObservable as Relay
import reports.DeviceReport
import reports.ExitInfoReport
import revenue.RevenueTracker
import ads.mediation.RewardedLoader as RewardedController
import app.rewarded.RewardedMediatorController as RewardedPriceCeiling
import rewardeddata.RewardedInfoProvider
import rewardedloader.RewardedLoaderDeps
import adlogs.AdLogs as RewardedLog
import rewardedmediation.RewardedMediatorProvider
import rewardedpostbid.RewardedDalvaVel
import rewardedrules.RewardedFrequency
import rewardedrules.RewardedRules
import rotary.RotaryInputModifier
import schedulers.SchedulerHolder as DefaultSchedulers
import coroutines.CoroutineScopes
import scopes.MainContext
import kotlin.coroutines.CoroutineContext as ScopeContext
import app.session2.SessionTracker
import app.session2.SessionManager as SessionTrackerImpl
import sessioninfo.ImpressionCounter
import sessioninfo.ImpressionInfoProvider
import sessioninfo.SessionCounter
import sessioninfo.SessionInfoProvider
import settings.SettingsSnapshot as Settings
import app.analytics3.session.SessionConfig as SettingsRequest
import settings.SettingsSource
import app.settings2.AdSettings2 as AdsSettingsImpl
import bidding2.AdAttemptReporter as ShowRegistry
import singles.JustSingle
import singles.MapSingle
import singles.PeekSingle
import singles.SubscribeOnSingle
import singles.TimedSingle
import enums.Ordinals
import streams.DoOnEachStream
import streams.FilteredStream
import streams.MergedSources
import streams.StreamSingle
import streams.TransformStream
import threads.Pools
import timing.AdCalendar
import unity.UnityAdapter
import unityproviders.UnityDalvaVelProvider
import util.HashUtils as Support

/**
 * Shared holder; [kind] selects the role an instance plays and how the generic slots are used.
 */
class SdkWiring : o_2 {
    /**
     * Set once by the constructor and never changed. `updatePosition` and `toString` branch on it,
     * and every other method assumes the slot layout that one particular constructor wrote.
     */
    @JvmField val kind: Int
    /**
     * The nine slots carry no type of their own. Each reader casts them to what its kind stores,
     * so calling a method on the wrong kind throws a ClassCastException, or a NullPointerException
     * when a null slot is cast to a non-null type.
     */
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null
    @JvmField var fourth: Any? = null
    @JvmField var fifth: Any? = null
    @JvmField var sixth: Any? = null
    @JvmField var seventh: Any? = null
    @JvmField var eighth: Any? = null
    @JvmField var ninth: Any? = null

    // The kind-3 slots under the names the batch handlers read them by.
    val source: Any? get() = first
    /**
     * Reads the fifth slot, which the kind-3 constructor fills with the DebugLogger.
     */
    val state: Any? get() = fifth
    val listener: Any? get() = fourth
    val subscriptions: Any? get() = seventh
    /**
     * Starts as true in the kind-3 constructor. `startBatch` reads it to decide whether the
     * session step completes at once or waits for a session state.
     */
    val enabledFlag: AtomicBoolean get() = eighth as AtomicBoolean
    /**
     * Starts as false. `startBatch` flips it with getAndSet, so only the first call builds a
     * pipeline.
     */
    val startedFlag: AtomicBoolean get() = ninth as AtomicBoolean

    /**
     * Forwards to the static companion version so callers holding only the companion can start the
     * same instance.
     */
    fun startBatch() = startBatch(this)

    constructor(
        repository: ConfigRepository,
        adsManager: AdsManager,
        eventSink: EtsManager,
        sessionTracker: SessionTracker,
        connectionState: ConnectionStateManager,
        adsRelay: IdentificationSource,
        logger: DebugLogger,
    ) {
        // Kind 3 slot layout: first repository, second event sink, third session tracker, fourth
        // connection state, fifth logger, sixth schedulers, seventh disposables, eighth enabled
        // flag, ninth started flag. `startBatch` reads these slots back, so the assignments must
        // not move.
        val schedulers = DefaultSchedulers
        kind = 3
        first = repository
        second = eventSink
        third = sessionTracker
        fourth = connectionState
        fifth = logger
        sixth = schedulers
        // Holds the disposable of every launched batch run, so clearing this group cancels runs
        // still in flight.
        seventh = DisposableGroup()
        eighth = AtomicBoolean(true)
        ninth = AtomicBoolean(false)
        // The ads-manager flow is mapped once through CONSENT_ETS. The resulting `mappedAds` then
        // feeds two subscriptions: the config combination below and the `adsEvents` branch.
        val adsStates = adsManager.prepareAdsFlow()
        val adsMapper = BatchMappers.CONSENT_ETS
        val adsAdapter = com.adjust.sdk.LambdaFilter(7, adsMapper)
        val mappedAds = TransformStream(adsStates, adsAdapter, 0)
        val configChanges = (first as ConfigRepository).observeEnabled()
        val configAdsCombiner = ConfigAdsCombiner.INSTANCE
        // RxJava's combineLatest emits nothing until both the enabled-config stream and the mapped
        // ads stream have emitted. After that it re-emits with the latest pair whenever either
        // side changes, and each pair is reduced by BOTH_TRUE.
        val configWithAds = Observable.combineLatest(configChanges, mappedAds, BiFunctionAdapter(configAdsCombiner as (Any?, Any?) -> Any?, 0))
        // Every BatchCallback gets its own numeric id so one handler class can tell the call sites
        // apart. The matching BatchConsumer ids are separate and also differ per site.
        val configCallback = BatchCallback(this, 2)
        val configConsumer = BatchConsumer(1, configCallback)
        val noOpValue = Callbacks.NO_OP_VALUE
        val noOpRun = Callbacks.NO_OP_RUN
        // Started on its own, so the config-with-ads callback runs independently of whether the
        // large combination below has emitted yet.
        DoOnEachStream(configWithAds, configConsumer, noOpValue, noOpRun).start()
        val identificationCallback = BatchCallback(this, 3)
        val identificationConsumer = BatchConsumer(2, identificationCallback)
        val identificationChanges = adsRelay.googleAdId.toObservable()
        val identificationEvents = DoOnEachStream(identificationChanges, identificationConsumer, noOpValue, noOpRun)
        // Session states come through v_2.M. The peek at 287 sees every state, while the filter
        // below lets only states accepted by SESSION_STATE reach callback 5.
        val sessionStates = com.moloco.sdk.internal.publisher.v_2.M((third as SessionTrackerImpl).observeState())
        val sessionCallback = BatchCallback(this, 4)
        val sessionConsumer = BatchConsumer(3, sessionCallback)
        val sessionPeek = DoOnEachStream(sessionStates, sessionConsumer, noOpValue, noOpRun)
        val sessionFilter = BatchMappers.SESSION_STATE
        val sessionFilterAdapter = FunctionAdapter(14, sessionFilter)
        val filteredSessions = FilteredStream(sessionPeek, sessionFilterAdapter, 0)
        val filteredSessionCallback = BatchCallback(this, 5)
        val filteredSessionConsumer = BatchConsumer(4, filteredSessionCallback)
        val sessionEvents = DoOnEachStream(filteredSessions, filteredSessionConsumer, noOpValue, noOpRun)
        // A second, independent observeEnabled subscription. Callback 6 sees every enabled-config
        // emission regardless of the ads stream.
        val configUpdates = (first as ConfigRepository).observeEnabled()
        val configUpdateCallback = BatchCallback(this, 6)
        val configUpdateConsumer = BatchConsumer(5, configUpdateCallback)
        val configEvents = DoOnEachStream(configUpdates, configUpdateConsumer, noOpValue, noOpRun)
        val adsCallback = BatchCallback(this, 7)
        val adsConsumer = BatchConsumer(6, adsCallback)
        val adsEvents = DoOnEachStream(mappedAds, adsConsumer, noOpValue, noOpRun)
        // The connection manager's wrapped flow is cast to Flow<Boolean> and passed through v_2.M.
        // The reachability subject below is hidden, so downstream code cannot push values into it.
        val connectionStates =
            com.moloco.sdk.internal.publisher.v_2.M((fourth as ConnectionStateManagerImpl).connectionManager.flowWrapper as Flow<Boolean>)
        val connectionCallback = BatchCallback(this, 8)
        val connectionConsumer = BatchConsumer(7, connectionCallback)
        val connectionEvents = DoOnEachStream(connectionStates, connectionConsumer, noOpValue, noOpRun)
        val reachability = (fourth as ConnectionStateManagerImpl).availabilitySubject.hide()
        val reachabilityCallback = BatchCallback(this, 0)
        // Reachability uses the same consumer class under another alias, with id 29 and callback
        // id 0.
        val reachabilityConsumer = ConsumerBridge(29, reachabilityCallback)
        val reachabilityEvents = DoOnEachStream(reachability, reachabilityConsumer, noOpValue, noOpRun)
        val stateCombiner = StateCombiner.INSTANCE
        val stateCombinerAdapter = LambdaAdapter(stateCombiner, 9)
        // Combines six side-effecting streams through ArrayCombiner with ALL_TRUE. The only
        // subscription to identification, session, config, ads, connection and reachability events
        // goes through this combination, so none of their callbacks run until it is started.
        val allEvents = Observable.combineLatest(
            ArrayCombiner(stateCombinerAdapter, 3),
            Observable.bufferSize(),
            identificationEvents,
            sessionEvents,
            configEvents,
            adsEvents,
            connectionEvents,
            reachabilityEvents,
        )
        val allEventsCallback = BatchCallback(this, 1)
        val allEventsConsumer = BatchConsumer(0, allEventsCallback)
        // Subscribes the entire six-way tree. Callback 1 then receives each combined result,
        // starting once every source has produced at least one value.
        DoOnEachStream(allEvents, allEventsConsumer, noOpValue, noOpRun).start()
    }

    /**
     * For kind 7 the last two arguments are a width and a height. For other kinds they are a right
     * and a bottom edge, which the method turns into a width and a height before forwarding to the
     * kind-7 helper in seventh.
     */
    fun updatePosition(left: Int, top: Int, widthOrRight: Int, heightOrBottom: Int) {
        when (kind) {
            7 -> {
                (sixth as Rect).set(left, top, widthOrRight + left, heightOrBottom + top)
                toDp(sixth as Rect, seventh as Rect)
                return
            }
            else -> {
                // Example: (10, 20, 110, 70) gives width 100 and height 50. The helper gets (10,
                // 20, 100, 50), eighth and fourth become (10, 20, 110, 70), and second becomes (0,
                // 0, 100, 50).
                val rect = Rect(left, top, widthOrRight, heightOrBottom)
                val width = rect.width()
                val height = rect.height()
                val metrics = seventh as SdkWiring
                metrics.updatePosition(left, top, width, height)
                val positionRect = metrics.eighth as Rect
                val right = left + width
                val bottom = top + height
                positionRect.set(left, top, right, bottom)
                // Each raw rect has a partner that receives its converted copy: eighth into ninth,
                // fourth into fifth, second into third.
                metrics.toDp(metrics.eighth as Rect, metrics.ninth as Rect)
                (metrics.fourth as Rect).set(left, top, right, bottom)
                metrics.toDp(metrics.fourth as Rect, metrics.fifth as Rect)
                (metrics.second as Rect).set(0, 0, width, height)
                metrics.toDp(metrics.second as Rect, metrics.third as Rect)
                // A fresh B_2 built from the helper is assigned to the state flow, so collectors
                // of eighth (and ninth, which holds the same flow in kind 8) observe the new
                // position.
                val metricsState = eighth as StateImpl<Any?>
                val snapshot =
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.B_2(seventh as SdkWiring)
                metricsState.value = snapshot
                return
            }
        }
    }

    /**
     * Passes each of the four edges through e_2.b0 with the Context kept in first and writes the
     * results into `out`. The source rect is left unchanged.
     */
    fun toDp(rect: Rect, out: Rect) {
        out.set(
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2.b0(rect.left, first as Context),
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2.b0(rect.top, first as Context),
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2.b0(rect.right, first as Context),
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2.b0(rect.bottom, first as Context),
        )
    }

    /**
     * Kind 8 only. A Job in the third slot is cancelled if one is there; the kind-8 constructor
     * itself leaves that slot empty. The layout listener stored in fourth is then detached from
     * the view in first so it stops calling back.
     */
    override fun destroy() {
        val job = third as Task?
        if (job != null) {
            job.cancel(null)
        }
        (first as View).removeOnLayoutChangeListener(fourth as View.OnLayoutChangeListener)
    }

    /**
     * Walks the chain from the head in fifth through child links to the end. Each node not yet
     * attached is marked attached and notified, and then the invalidations recorded while it was
     * detached are replayed.
     */
    fun runAttach() {
        var node = fifth as ModifierNode?
        while (node != null) {
            val attached = node.isAttached
            if (!attached) {
                check(!attached)
                // A node may only be attached once a coordinator has been assigned; otherwise
                // check throws IllegalStateException.
                check(node.coordinator != null)
                node.isAttached = true
                node.onAttached()
                if (node.insertedAwaitingAttach) {
                    // Nodes spliced in by insertAsParent or updateNode carry
                    // insertedAwaitingAttach, and invalidation 1 is run for them here. Nodes
                    // updated while detached carry updatedAwaitingAttach and get invalidation 0.
                    NodeKinds.autoInvalidate(node, 1)
                }
                if (node.updatedAwaitingAttach) {
                    NodeKinds.autoInvalidate(node, 0)
                }
                // The flags are cleared so a later pass never replays the same invalidation twice.
                node.insertedAwaitingAttach = false
                node.updatedAwaitingAttach = false
            }
            node = node.child
        }
    }

    /**
     * Builds an ExitInfoReport from slots filled by a caller. First through seventh are required:
     * pid, processName, reasonCode, importance, pss, rss, timestamp.
     */
    fun buildExitInfo(): ExitInfoReport {
        // Each missing field appends its name with a leading space. For example, a null pid and a
        // null rss yield "Missing required properties: pid rss".
        var missing = if ((first as Int?) == null) " pid" else ""
        if ((second as String?) == null) {
            missing = missing + " processName"
        }
        if ((third as Int?) == null) {
            missing = Support.concat(missing, " reasonCode")
        }
        if ((fourth as Int?) == null) {
            missing = Support.concat(missing, " importance")
        }
        if ((fifth as Long?) == null) {
            missing = Support.concat(missing, " pss")
        }
        if ((sixth as Long?) == null) {
            missing = Support.concat(missing, " rss")
        }
        if ((seventh as Long?) == null) {
            missing = Support.concat(missing, " timestamp")
        }
        // Any missing required property aborts with IllegalStateException, so no report is ever
        // built with a null in a required position.
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        // Eighth and ninth are passed as nullable, so they may be absent without an error.
        return ExitInfoReport(
            first as Int,
            second as String,
            third as Int,
            fourth as Int,
            fifth as Long,
            sixth as Long,
            seventh as Long,
            eighth as String?,
            ninth as List<*>?,
        )
    }

    /**
     * Same builder pattern as buildExitInfo, but all nine slots are required: arch, model, cores,
     * ram, diskSpace, simulator, state, manufacturer, modelClass.
     */
    fun buildDevice(): DeviceReport {
        var missing = if ((first as Int?) == null) " arch" else ""
        if ((second as String?) == null) {
            missing = missing + " model"
        }
        if ((third as Int?) == null) {
            missing = Support.concat(missing, " cores")
        }
        if ((fourth as Long?) == null) {
            missing = Support.concat(missing, " ram")
        }
        if ((fifth as Long?) == null) {
            missing = Support.concat(missing, " diskSpace")
        }
        if ((sixth as Boolean?) == null) {
            missing = Support.concat(missing, " simulator")
        }
        if ((seventh as Int?) == null) {
            missing = Support.concat(missing, " state")
        }
        if ((eighth as String?) == null) {
            missing = Support.concat(missing, " manufacturer")
        }
        if ((ninth as String?) == null) {
            missing = Support.concat(missing, " modelClass")
        }
        // Example: only manufacturer and modelClass null gives "Missing required properties:
        // manufacturer modelClass".
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return DeviceReport(
            first as Int,
            second as String,
            third as Int,
            fourth as Long,
            fifth as Long,
            sixth as Boolean,
            seventh as Int,
            eighth as String,
            ninth as String,
        )
    }

    /**
     * Returns the aggregate kind bits of the head node in fifth, i.e. the OR of the kinds the head
     * and the nodes below it hold as last written by structuralUpdate. Throws if fifth is null.
     */
    fun headAggregateKinds(): Int {
        return (fifth as ModifierNode).aggregateChildKindSet
    }

    /**
     * Kind 6. Returns cached settings or null. A null result can mean the cache was skipped, holds
     * nothing, holds expired data, or failed to read or parse.
     */
    fun getCachedSettings(behavior: Int): Settings? {
        val settings = try {
            // Behavior 2 skips the cache lookup entirely.
            if (Ordinals.same(2, behavior)) {
                return null
            }
            // The raw JSON comes from the cache object in fifth and is parsed by the object in
            // third. In the kind-6 constructor these are the `cache` and `parser` arguments.
            val json = (fifth as SettingsSource).readCached()
            if (json == null) {
                // In android.util.Log, level 3 is DEBUG and level 2 is VERBOSE. Messages are only
                // formatted and written when that level is enabled for the tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "No cached settings data found.", null)
                }
                return null
            }
            val cached = (third as SettingsSource).parse(json)
            logSettings("Loaded cached settings: ", json)
            val currentTimeMillis = System.currentTimeMillis()
            // Behavior 3 accepts expired settings.
            if (!Ordinals.same(3, behavior) && cached.expiresAtMillis < currentTimeMillis) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Cached settings have expired.", null)
                }
                return null
            }
            cached
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to get cached settings", e)
            return null
        }
        try {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Returning cached settings.", null)
            }
            return settings
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to get cached settings", e)
            return settings
        }
    }

    /**
     * Returns whatever the eighth AtomicReference currently holds, cast to Settings. The kind-6
     * constructor seeds it with the result of SystemTime.createBackoff.
     */
    fun getSettings(): Settings? {
        return (eighth as AtomicReference<*>).get() as Settings?
    }

    /**
     * Diffs the old and new modifier elements (Myers); matching runs are updated in place,
     * everything else is removed from or inserted into the node chain.
     */
    fun structuralUpdate(
        before: ElementVector,
        beforeSize: Int,
        after: ElementVector,
        afterSize: Int,
        tail: ModifierNode,
    ) {
        // Both cursors start at the end of their lists. The rebuild phase below consumes them
        // backwards, from the tail up to the head.
        var oldIndex = beforeSize
        var newIndex = afterSize
        // The Differ is cached in eighth and reused across calls; on reuse only its node,
        // aggregate bits and element lists are refreshed.
        var differ = eighth as Differ?
        if (differ == null) {
            differ = Differ(this, tail, tail.aggregateChildKindSet, before, after)
            eighth = differ
        } else {
            differ.node = tail
            differ.aggregateChildKindSet = tail.aggregateChildKindSet
            differ.before = before
            differ.after = after
        }
        // Sizing for the search. Example: 3 old and 4 new elements give max = 4, arrays of 9 ints
        // and a center of 4, so diagonal k from -4 to 4 maps to index k + 4.
        val max = (oldIndex + newIndex + 1) / 2
        // Diagonals are stored as triples (x, y, size). Pending ranges are stored as quadruples
        // pushed as oldStart, oldEnd, newStart, newEnd, which is why they are popped in reverse.
        val diagonals = IntegerStack(max * 3)
        val ranges = IntegerStack(max * 4)
        ranges.pushRange(0, oldIndex, 0, newIndex)
        val arraySize = max * 2 + 1
        val forward = IntArray(arraySize)
        val backward = IntArray(arraySize)
        val snake = IntArray(5)
        // Divide and conquer: each popped range is searched for one middle snake, which splits it
        // into a prefix range and a suffix range pushed back for later.
        while (ranges.size != 0) {
            val newEnd = ranges.pop()
            val newStart = ranges.pop()
            val oldEnd = ranges.pop()
            val oldStart = ranges.pop()
            val oldSize = oldEnd - oldStart
            val newSize = newEnd - newStart
            // A range empty on either side needs no search. Its elements are handled later as
            // plain removals or insertions.
            if (oldSize >= 1 && newSize >= 1) {
                // The search depth d is the number of edit steps tried from each end. maxD bounds
                // it at half the combined range size, rounded up.
                val maxD = (oldSize + newSize + 1) / 2
                val center = arraySize / 2
                val start = center + 1
                // Seeding index center + 1 (k = 1) lets the first step at d = 0, k = 0 take its
                // start from these entries: oldStart going forward, oldEnd going backward.
                forward[start] = oldStart
                backward[start] = oldEnd
                var d = 0
                search@ while (d < maxD) {
                    val delta = oldSize - newSize
                    // The parity of the size difference decides which pass can detect the forward
                    // and backward paths meeting. Odd deltas are checked in the forward pass, even
                    // ones in the backward pass.
                    val checkInForward = Math.abs(delta) % 2 == 1
                    val minK = -d
                    var k = minK
                    forwardPass@ while (true) {
                        if (k > d) {
                            // Reached once the forward pass has covered every k from -d to d. The
                            // backward pass then runs over the same k range for this d.
                            val checkInBackward = delta % 2 == 0
                            var backK = minK
                            backwardPass@ while (true) {
                                if (backK <= d) {
                                    val previous: Int
                                    var x: Int
                                    // Picks which neighbouring diagonal the backward path extends
                                    // from. Taking k - 1 moves x one step left (previous - 1);
                                    // otherwise x stays and the move is along the new list.
                                    if (backK != minK &&
                                        (backK == d || backward[backK + 1 + center] >= backward[backK - 1 + center])
                                    ) {
                                        previous = backward[backK - 1 + center]
                                        x = previous - 1
                                    } else {
                                        previous = backward[backK + 1 + center]
                                        x = previous
                                    }
                                    // Recovers y from x and the diagonal, measured from the
                                    // range's end corner: y = newEnd - (oldEnd - x - backK).
                                    var y = newEnd - (oldEnd - x - backK)
                                    // When d is non-zero and x did not move, the edit step was
                                    // vertical, so the snake starts one row lower than where
                                    // sliding began.
                                    val startY = if (d != 0 && x == previous) y + 1 else y
                                    // Slides backwards while the elements before the cursor match.
                                    // Elements match when NodeChainSupport.actionFor returns
                                    // non-zero, which makes them candidates for in-place update
                                    // instead of replacement.
                                    while (x > oldStart && y > newStart &&
                                        NodeChainSupport.actionFor(
                                            differ.before.content[x - 1] as ModifierElement,
                                            differ.after.content[y - 1] as ModifierElement,
                                        ) != 0
                                    ) {
                                        x--
                                        y--
                                    }
                                    backward[center + backK] = x
                                    if (checkInBackward) {
                                        val forwardK = delta - backK
                                        // The paths overlap when the forward path on the mirrored
                                        // diagonal delta - backK has already reached at least this
                                        // x. The snake is then recorded as (x, y) to (previous,
                                        // startY) with reverse flag 1.
                                        if (forwardK >= minK && forwardK <= d && forward[center + forwardK] >= x) {
                                            snake[0] = x
                                            snake[1] = y
                                            snake[2] = previous
                                            snake[3] = startY
                                            snake[4] = 1
                                            break@backwardPass
                                        }
                                    }
                                    // Only diagonals of the same parity as d are reachable at
                                    // depth d, so k advances in steps of 2.
                                    backK += 2
                                    continue@backwardPass
                                }
                                // Neither pass found an overlap at this depth, so the search
                                // widens by one edit step.
                                d++
                                continue@search
                            }
                            break@forwardPass
                        }
                        val previous: Int
                        var x: Int
                        // Forward counterpart of the move choice. Taking k - 1 means x advances by
                        // one (previous + 1); otherwise the path comes from k + 1 with x
                        // unchanged.
                        if (k != minK && (k == d || forward[k + 1 + center] <= forward[k - 1 + center])) {
                            previous = forward[k - 1 + center]
                            x = previous + 1
                        } else {
                            previous = forward[k + 1 + center]
                            x = previous
                        }
                        // On diagonal k, y is fixed by x relative to the range start: y = x -
                        // oldStart + newStart - k.
                        var y = x - oldStart + newStart - k
                        val startY = if (d != 0 && x == previous) y - 1 else y
                        // Slides forward over matching elements, leaving x and y at the end of the
                        // snake.
                        while (x < oldEnd && y < newEnd &&
                            NodeChainSupport.actionFor(
                                differ.before.content[x] as ModifierElement,
                                differ.after.content[y] as ModifierElement,
                            ) != 0
                        ) {
                            x++
                            y++
                        }
                        forward[center + k] = x
                        val backwardK = delta - k
                        // Overlap test for odd deltas. The mirrored backward diagonal must lie
                        // within -(d-1)..d-1 and its backward x must not exceed this forward x;
                        // otherwise the next k is tried.
                        if (!checkInForward || backwardK < minK + 1 || backwardK > d - 1 ||
                            backward[center + backwardK] > x
                        ) {
                            k += 2
                            continue@forwardPass
                        }
                        // Snake layout is [startX, startY, endX, endY, reverseFlag], with flag 0
                        // meaning it was found going forward.
                        snake[0] = previous
                        snake[1] = startY
                        snake[2] = x
                        snake[3] = y
                        snake[4] = 0
                        break@forwardPass
                    }
                    if (NodeKinds.diagonalSize(snake) > 0) {
                        val endY = snake[3]
                        var startY = snake[1]
                        val yDiff = endY - startY
                        val endX = snake[2]
                        var startX = snake[0]
                        val xDiff = endX - startX
                        // If the x span and y span differ, the snake includes one edit step. For
                        // forward snakes the step is skipped by moving the start one row down (an
                        // insertion) or one column right (a removal). Example: (2,3) to (4,6)
                        // becomes a diagonal starting at (2,4).
                        if (yDiff != xDiff) {
                            if (snake[4] != 0) {
                                diagonals.pushDiagonal(startX, startY, NodeKinds.diagonalSize(snake))
                            } else if (yDiff > xDiff) {
                                startY++
                                diagonals.pushDiagonal(startX, startY, NodeKinds.diagonalSize(snake))
                            } else {
                                startX++
                                diagonals.pushDiagonal(startX, startY, NodeKinds.diagonalSize(snake))
                            }
                        } else {
                            diagonals.pushDiagonal(startX, startY, xDiff)
                        }
                    }
                    // The part before the snake and the part after it are queued for their own
                    // searches; the snake's own cells are never searched again.
                    ranges.pushRange(oldStart, snake[0], newStart, snake[1])
                    ranges.pushRange(snake[2], oldEnd, snake[3], newEnd)
                    break@search
                }
            }
        }
        val count = diagonals.size
        // Every diagonal must have been pushed as a full triple.
        check(count % 3 == 0)
        if (count > 3) {
            // Sorts the stored triples so the rebuild phase can consume them in position order.
            diagonals.sortDiagonals(0, count - 3)
        }
        // Adds a zero-length diagonal at (beforeSize, afterSize) after sorting.
        diagonals.pushDiagonal(oldIndex, newIndex, 0)
        var chain = differ.chain
        while (true) {
            val remaining = diagonals.size
            chain = differ.chain
            if (remaining == 0) {
                break
            }
            // Each triple is read back as size, then y, then x, mirroring the push order.
            var size = diagonals.pop()
            val y = diagonals.pop()
            val x = diagonals.pop()
            // Old elements at positions beyond x are dropped. The cursor first moves to the
            // parent, so removeNode always has a non-null child (the previous cursor) to return as
            // the new position.
            while (oldIndex > x) {
                oldIndex--
                val parent = differ.node.parent!!
                differ.node = parent
                Support.notifyLogger(chain.ninth)
                differ.node = removeNode(differ.node)
            }
            // New elements at positions beyond y are inserted through the Differ at the current
            // position.
            while (newIndex > y) {
                newIndex--
                differ.insert(newIndex)
            }
            // The size matched pairs keep their node. The cursor steps to the parent, and the node
            // is updated only when the old and new elements are not equal.
            while (true) {
                val nextSize = size - 1
                if (size <= 0) {
                    break
                }
                oldIndex--
                newIndex--
                val parent = differ.node.parent!!
                differ.node = parent
                val previous = differ.before.content[oldIndex] as ModifierElement
                val next = differ.after.content[newIndex] as ModifierElement
                if (previous != next) {
                    val current = differ.node
                    differ.node = updateNode(previous, next, current)
                    Support.notifyLogger(chain.ninth)
                } else {
                    Support.notifyLogger(chain.ninth)
                }
                // The running aggregate starts from the tail's aggregate and ORs in each kept
                // node's kind bits, stored on that node. Example: aggregate 1 with a node of kind
                // bits 4 leaves 5 on it.
                val aggregate = differ.aggregateChildKindSet
                val current = differ.node
                differ.aggregateChildKindSet = aggregate or current.kindSet
                current.aggregateChildKindSet = differ.aggregateChildKindSet
                size = nextSize
            }
        }
        // Whatever remains at the front of the old list had no match and is removed from the head
        // side.
        while (oldIndex > 0) {
            oldIndex--
            val parent = differ.node.parent!!
            differ.node = parent
            Support.notifyLogger(chain.ninth)
            differ.node = removeNode(differ.node)
        }
        // Remaining new elements at the front are inserted last, so the chain ends in the same
        // order as `after`.
        while (newIndex > 0) {
            newIndex--
            differ.insert(newIndex)
        }
    }

    override fun toString(): String {
        when (kind) {
            // Kind 0 prints the chain from the head in fifth up to, but not including, the tail in
            // fourth. For example, nodes A then B before the tail print as "[A,B]", and an empty
            // chain prints "[]".
            0 -> {
                val builder = StringBuilder("[")
                var node = fifth as ModifierNode?
                if (node !== fourth as ModifierNode?) {
                    while (node != null && node !== fourth as ModifierNode?) {
                        builder.append(node.toString())
                        if (node.child === fourth as ModifierNode?) {
                            builder.append("]")
                            break
                        }
                        builder.append(",")
                        node = node.child
                    }
                } else {
                    builder.append("]")
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        // Any kind except 7 gets the application context, a DefaultOptions in second, an
        // OptionsBuilder in eighth, and nulls elsewhere.
        if (kind != 7) {
            first = context.applicationContext
            second = DefaultOptions()
            third = null
            fourth = null
            fifth = null
            sixth = null
            seventh = null
            eighth = OptionsBuilder()
            ninth = null
            return
        }
        // Kind 7 is the metrics helper: the application context plus eight Rects that
        // updatePosition writes in pairs (raw into converted).
        val applicationContext = context.applicationContext
        first = applicationContext
        second = Rect()
        third = Rect()
        fourth = Rect()
        fifth = Rect()
        sixth = Rect()
        seventh = Rect()
        eighth = Rect()
        ninth = Rect()
    }

    /**
     * Kind 2 builds the ad stack. The results are stored as: first banner controller, second
     * interstitial controller, third rewarded controller, fourth analytics controller, fifth
     * EventTracker, sixth an N_2, seventh revenue tracker, eighth price ceilings, ninth
     * close-button watcher.
     */
    internal constructor(
        di: AdsDependencies,
        configProvider: ConfigProvider,
        adsConfig: AdsConfig,
        map: LinkedHashMap<*, *>,
    ) {
        kind = 2
        val application = di.application
        // The lazily computed list from ContextBinding is forced here and handed to the
        // RevenueTracker.
        val value = (ContextBinding(application, 7).lazyValue as Lazy<*>).value as List<*>
        val priceCeilingCompanion = PriceCeilingImpl.Companion
        val adsSettings = di.configStore
        // Eighth, ninth and fourth are assigned before the placement sections because those
        // sections read them back through casts; moving these lines later would make those casts
        // fail on null.
        eighth = PriceCeilingImpl(adsConfig, adsSettings)
        val closeButtonCompanion = CloseButtonWatcherImpl.Companion
        val adsConfigImpl = adsConfig as AdsConfigImpl
        val interstitialConfig = adsConfigImpl.interstitialConfig
        val closeButtonConfig = interstitialConfig.forceCloseConfig
        ninth = CloseButtonWatcherImpl(closeButtonConfig)
        val revenueCompanion = RevenueTracker.Companion
        val revenueConfig = adsConfigImpl.analyticsConfig
        seventh = RevenueTracker(revenueConfig, value)
        ads.spend.AdSpentTracker(di.sessionTracker, adsSettings as AdsSettingsImpl, app.cache.AnalyticsHolder())
        val appEvents = di.adsManager
        fifth = EventTracker
        // Show events reach this relay only once the interstitial controller exists; the
        // resubscribe near the end connects them. Shows passing CalendarMapper update the show
        // counter against the consent-state clock.
        val showRelay = Relay()
        val calendar = di.consentState
        val adsCalendar = app.consent.ConsentState()
        val showCounter = ShowCounter()
        val calendarMapper = CalendarMapper.INSTANCE
        val calendarMapperAdapter = FunctionAdapter(1, calendarMapper)
        val shows: Stream = FilteredStream(showRelay, calendarMapperAdapter, 0)
        val counterUpdater = CounterUpdater(1, showCounter, calendar)
        shows.subscribe(com.adjust.sdk.LambdaConsumer(3, counterUpdater))
        // Analytics relay shared by the session and impression providers. The banner, interstitial
        // and rewarded state streams are attached to it at the end of the constructor.
        val analyticsRelay = Relay()
        val abTestDefaults = AbTestDefaults.INSTANCE
        val sessionTracker = di.sessionTracker
        val abTestApi = di.abTestProvider
        val connectionManager = di.connectionManager
        val analyticsConfig = adsConfigImpl.analyticsConfig
        val abTestInfo = AbTestInfo()
        // The A/B provider, session info, impression info and common info are packed into one
        // ParamBundle to create the analytics controller.
        val abTestProvider = AbTestProvider(abTestApi, sessionTracker, abTestInfo, adsSettings)
        val deviceFlag = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.f0(application)
        val sessionCounter = SessionCounter()
        val sessionInfo =
            SessionInfoProvider(adsSettings, sessionTracker, analyticsRelay, deviceFlag, calendar, sessionCounter)
        val impressionCounter = ImpressionCounter()
        val impressionDeviceFlag = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.f0(application)
        val batchSize = analyticsConfig.count
        val impressionInfo =
            ImpressionInfoProvider(batchSize, analyticsRelay, adsSettings, impressionCounter, impressionDeviceFlag)
        val defaultEvents = EventFilter.defaultEvents
        val enabledEvents = analyticsConfig.sources
        // Replaces the process-wide enabled-event list with the configured sources. This affects
        // every EventFilter user, not only this instance.
        EventFilter.enabledEvents = enabledEvents
        val connectionHolder = ValueHolder(connectionManager)
        val resources = application.resources
        val resourcesHolder = ValueHolder(resources)
        val appEventsInfo = androidx.transition.N_2(appEvents)
        val commonInfo = InfoProvider(connectionHolder, resourcesHolder, appEventsInfo)
        val analyticsCompanion = AdsAnalyticsControllerImpl.Companion
        val analyticsParams = ParamBundle(0, 0)
        analyticsParams.first = abTestProvider
        analyticsParams.second = sessionInfo
        analyticsParams.third = impressionInfo
        analyticsParams.fourth = commonInfo
        analyticsParams.fifth = analyticsConfig
        fourth = AdsAnalyticsControllerImpl(analyticsParams)
        val activityTracker = di.activityTracker
        val adapterDeps = AdapterDeps()
        adapterDeps.context = application
        adapterDeps.analytics = activityTracker
        adapterDeps.configService = appEvents
        adapterDeps.timer = calendar
        // The same ValueHolder(2) is shared by the mediator factory, the banner info provider and
        // banner mediation.
        val sharedState = ValueHolder(2)
        // IronSource's static demand-only listeners are registered before its adapter is created.
        IronSource.setISDemandOnlyInterstitialListener(DemandOnlyListeners.INTERSTITIAL)
        IronSource.setISDemandOnlyRewardedVideoListener(DemandOnlyListeners.REWARDED)
        val mediatorFactory = MediatorFactory(sharedState)
        val mediatorConfig = adsConfigImpl.maxConfig
        val mediator = Mediator(mediatorConfig, mediatorFactory, adapterDeps)
        val amazonConfig = adsConfigImpl.amazon
        val amazonNetwork = AdNetwork.AMAZON
        val amazon = AmazonAdapter(amazonNetwork, amazonConfig, adapterDeps)
        // Each network adapter gets its own config block and the shared AdapterDeps (context,
        // activity tracker, config service, clock).
        amazon.applyConfig(amazonConfig)
        val defaultNetworks = AdNetworkSupport.defaultConfig
        val amazonMediatorSettings = (amazonConfig as ads.amazon.AmazonConfigImpl).customMaxAdapterConfig
        // Overwrites the global default network config with Amazon's custom adapter settings, so
        // any later reader of AdNetworkSupport.defaultConfig sees Amazon's values.
        AdNetworkSupport.defaultConfig = amazonMediatorSettings
        val admobConfig = adsConfigImpl.adMob
        val admobNetwork = AdNetwork.ADMOB
        val admob = AdMobAdapter(admobNetwork, admobConfig, adapterDeps)
        admob.applyConfig(admobConfig)
        val admobInit = LambdaAdapter(admobNetwork, 4)
        // A Completion built from the AdMob network is subscribed with AdMobInitCallback as soon
        // as the adapter is configured.
        val admobCompletion: Completion = CallableCompletion(admobInit, 0)
        val admobInitCallback = AdMobInitCallback(0)
        admobCompletion.subscribe(CallbackObserver(admobInitCallback))
        admob.applyConfig(admobConfig)
        val unityConfig = adsConfigImpl.unity
        val unityNetwork = AdNetwork.UNITY
        val unity = UnityAdapter(unityNetwork, unityConfig, adapterDeps)
        unity.applyConfig(unityConfig)
        val bidmachineConfig = adsConfigImpl.bidMachine
        val bidmachineNetwork = AdNetwork.BIDMACHINE
        val bidmachine = BidMachineAdapter(bidmachineNetwork, bidmachineConfig, adapterDeps)
        bidmachine.applyConfig(bidmachineConfig)
        val miterixConfig = adsConfigImpl.dtExchange
        val miterixNetwork = AdNetwork.MITERIX
        val miterix = MiterixAdapter(miterixNetwork, miterixConfig, adapterDeps)
        miterix.applyConfig(miterixConfig)
        val ironSourceConfig = adsConfigImpl.ironSource
        val ironSourceNetwork = AdNetwork.IRONSOURCE
        val ironSource = IronSourceAdapter(ironSourceNetwork, ironSourceConfig, adapterDeps)
        // IronSource takes updateConfig where the other adapters use applyConfig.
        ironSource.updateConfig(ironSourceConfig)
        val inmobiConfig = adsConfigImpl.inMobi
        val inmobiNetwork = AdNetwork.INMOBI
        val inmobi = InMobiAdapter(inmobiNetwork, inmobiConfig, adapterDeps)
        inmobi.applyConfig(inmobiConfig)
        val pubnativeConfig = adsConfigImpl.verve
        val pubnativeNetwork = AdNetwork.PUBNATIVE
        val pubnative = PubnativeAdapter(pubnativeNetwork, pubnativeConfig, adapterDeps)
        pubnative.applyConfig(pubnativeConfig)
        val gamConfig = adsConfigImpl.googleAdManager
        val gamNetwork = AdNetwork.GOOGLE_AD_MANAGER
        val gam = GoogleAdManagerAdapter(gamNetwork, gamConfig, adapterDeps)
        gam.applyConfig(gamConfig)
        val molocoConfig = adsConfigImpl.moloco
        val molocoNetwork = AdNetwork.MOLOCO
        val moloco = MolocoAdapter(molocoNetwork, molocoConfig, adapterDeps)
        moloco.applyConfig(molocoConfig)
        // One attempt logger and one show registry are shared by all placements built below.
        val adUnitCache = AdUnitCache()
        val showRegistry = ShowRegistry()
        val preferences = di.sessionRelayTracker
        val preferenceChanges = (preferences.source as SessionTrackerImpl).sessionState
        // Distinct session states from the session relay tracker are collected by
        // SettingsCollector in the shared coroutine scope, so collection lasts as long as that
        // scope and not as long as this object.
        val distinctChanges = Flows.distinct(ReadOnlyState(preferenceChanges))
        val changesAdapter = FlowAdapter(distinctChanges, 1)
        Flows.launchIn(Flows.onEach(SettingsCollector(this), changesAdapter), CoroutineScopes.sharedScope)

        // Banner
        val bannerCommonInfo = (fourth as AdsAnalyticsControllerImpl).commonInfoProvider
        // The banner section reuses the price ceilings in eighth and the common info from the
        // analytics controller in fourth.
        val bannerPriceCeiling = eighth as PriceCeiling
        val bannerConfig = adsConfigImpl.bannerConfig
        val applicationTracker = di.lifecycleTracker
        val stability = di.threadMonitor
        val bannerCeilingConfig = bannerConfig.mediatorConfig
        val bannerCeilingHolder = ValueHolder(bannerCeilingConfig)
        val bannerLog = BannerLog.DEFAULT
        val adsSettingsImpl = adsSettings as AdsSettingsImpl
        val bannerSettings = adsSettingsImpl.bannerFloor
        val bannerRules = bannerCeilingConfig.customFloorsConfig
        // Each placement gets its own CeilingTracker, built from its custom-floor rules, the
        // session relay tracker, its floor settings and its log.
        val bannerCeilingTracker = CeilingTracker(bannerRules, preferences, bannerSettings, bannerLog)
        val bannerInfoProvider =
            BannerInfoProvider(adsSettings, adsCalendar, bannerCommonInfo, bannerCeilingHolder, sharedState)
        val bannerLoader = BannerLoader(adUnitCache, bannerInfoProvider)
        val bannerResources = application.resources
        val bannerContext = application
        val bannerViews = BannerViewFactory(bannerConfig, bannerResources, bannerContext)
        val bannerTimer = BannerTimer(calendar)
        val bannerRelay = Relay()
        // Banner mediation is given `bannerRelay` before the controller exists. The controller's
        // impression stream is attached to that relay once the controller is built.
        val bannerMediation = BannerMediation(
            sharedState,
            adsSettingsImpl,
            adsCalendar,
            bannerLoader,
            mediator,
            bannerRelay,
            applicationTracker,
        )
        val bannerMediatorProvider = BannerMediatorProvider(bannerInfoProvider, bannerViews, bannerMediation)
        val bannerRetryDelays = bannerConfig.retryDelays
        // Retry delays come from the banner config, with connection and lifecycle trackers as the
        // other inputs.
        val bannerRetry = RetryPolicy(bannerRetryDelays, connectionManager, applicationTracker)
        val bannerDeps = app.core.WorkCallbackRegistry(0).also {
            it.bannerProvider = mediator
            it.callbackSource = amazon
            it.eventTracker = bannerMediatorProvider
            it.bannerSettings = bannerPriceCeiling
        }
        val bannerPriceCeilingManager = banner2.AdController(bannerCeilingConfig, bannerDeps, bannerCeilingHolder)
        val bannerType = AdFormat.BANNER
        val bannerAuctionTimer = AuctionTimer(bannerType, calendar)
        // Fifteen providers: the banner mediator provider, nine network adapters and five
        // format-specific loaders. Each loader gets its own LoaderParams with a fresh ConsentState
        // and the banner info provider.
        val bannerProviders = listOf(
            bannerMediatorProvider,
            admob,
            bidmachine,
            inmobi,
            pubnative,
            gam,
            miterix,
            unity,
            moloco,
            banner.MiterixBannerLoader(app.params.LoaderParams(banner.MiterixSdkContext(miterix), common.ConsentState(), bannerInfoProvider)),
            app.banner2.UnityBannerLoader(app.params.LoaderParams(app.banner2.BannerSettingsProvider(unity, 0), common.ConsentState(), bannerInfoProvider)),
            app.ads.moloco3.ProviderAdapter(moloco).let { app.ads.moloco3.MolocoBannerLoader(it, app.params.LoaderParams(it, common.ConsentState(), bannerInfoProvider)) },
            app.renmevan.VerveBannerProcessor(app.params.LoaderParams(pubnativeproviders.PubnativeBannerBidProvider(pubnative), common.ConsentState(), bannerInfoProvider)),
            ads.googlebanner.DalvaVelBannerLoader(app.params.LoaderParams(app.interstitial5.GoogleAdManagerDalvaVelProvider(gam, true), common.ConsentState(), bannerInfoProvider)),
            app.tabs.InMobiBannerDalvaVelAdapter(adloader.LoaderParams(app.tabs.TabCounterSelector(inmobi, 0), common.ConsentState(), bannerInfoProvider)),
        )
        val bannerDalvaVelConfig = bannerConfig.dalvaVel
        val bannerDalvaVel = DalvaVelManager(bannerAuctionTimer, bannerProviders, bannerDalvaVelConfig)
        val secondaryCalendar = AdCalendar()
        // Built as a second list rather than reusing bannerProviders. The nine shared objects are
        // the same instances, but the five loaders are new, separate objects.
        val secondaryProviders = listOf(
            bannerMediatorProvider,
            admob,
            bidmachine,
            inmobi,
            pubnative,
            gam,
            miterix,
            unity,
            moloco,
            banner.MiterixBannerLoader(app.params.LoaderParams(banner.MiterixSdkContext(miterix), common.ConsentState(), bannerInfoProvider)),
            app.banner2.UnityBannerLoader(app.params.LoaderParams(app.banner2.BannerSettingsProvider(unity, 0), common.ConsentState(), bannerInfoProvider)),
            app.ads.moloco3.ProviderAdapter(moloco).let { app.ads.moloco3.MolocoBannerLoader(it, app.params.LoaderParams(it, common.ConsentState(), bannerInfoProvider)) },
            app.renmevan.VerveBannerProcessor(app.params.LoaderParams(pubnativeproviders.PubnativeBannerBidProvider(pubnative), common.ConsentState(), bannerInfoProvider)),
            ads.googlebanner.DalvaVelBannerLoader(app.params.LoaderParams(app.interstitial5.GoogleAdManagerDalvaVelProvider(gam, true), common.ConsentState(), bannerInfoProvider)),
            app.tabs.InMobiBannerDalvaVelAdapter(adloader.LoaderParams(app.tabs.TabCounterSelector(inmobi, 0), common.ConsentState(), bannerInfoProvider)),
        )
        // The secondary manager gets the same providers and config but uses a fresh AdCalendar
        // instead of the banner AuctionTimer.
        val secondaryDalvaVel = DalvaVelManager(secondaryCalendar, secondaryProviders, bannerDalvaVelConfig)
        // The mediator manager drives the ceiling manager and primary DalvaVel; the DalvaVel
        // manager drives the secondary one. Both share loader, views and ceiling tracker.
        val bannerMediatorManager = BannerMediatorManager(
            calendar,
            adsSettings,
            bannerConfig,
            bannerPriceCeilingManager,
            bannerDalvaVel,
            bannerLoader,
            bannerViews,
            bannerTimer,
            bannerCeilingTracker,
        )
        val bannerDalvaVelManager = BannerDalvaVelManager(
            calendar,
            adsSettings,
            bannerConfig,
            secondaryDalvaVel,
            bannerLoader,
            bannerViews,
            bannerCeilingTracker,
        )
        val bannerEnabled = bannerConfig.enabled
        // The banner is switched on or off by the config's enabled value, with the banner log
        // attached.
        val bannerSwitch = EnabledSwitch(bannerEnabled, bannerLog)
        val bannerFlowDeps = FlowDeps(
            applicationTracker,
            bannerConfig,
            activityTracker,
            sessionTracker,
            connectionManager,
            bannerPriceCeilingManager,
            bannerDalvaVel,
            secondaryDalvaVel,
            bannerLoader,
            bannerRetry,
            bannerSwitch,
            stability,
            bannerViews,
            bannerMediatorManager,
            bannerDalvaVelManager,
            banner.MisclickDetector(),
            bannerCeilingTracker,
        )
        val bannerController = BannerController(bannerFlowDeps)
        // Closes the loop started at 951: impressions from the finished controller now flow into
        // the relay banner mediation already holds.
        bannerRelay.resubscribe(bannerController.impressionStream)
        first = bannerController
        // A placement missing from the map is skipped; the controller is still kept in first.
        val bannerSlot = map[AdPlacementType.BANNER] as ProxySlot?
        if (bannerSlot != null) {
            bannerSlot.setDelegate(first as AdController)
        }

        // Interstitial
        val interstitialCommonInfo = (fourth as AdsAnalyticsControllerImpl).commonInfoProvider
        // Same pattern as the banner, plus the close-button watcher from ninth.
        val interstitialPriceCeiling = eighth as PriceCeiling
        val closeButtonWatcher = ninth as CloseButtonWatcher
        val gameDataController = di.jalteVoConfig
        val configApi = di.configSource
        val identification = di.adsProvider
        val interstitialCeilingConfig = interstitialConfig.mediatorConfig
        val interstitialCeilingHolder = ValueHolder(interstitialCeilingConfig)
        val interstitialRules = interstitialCeilingConfig.customFloorsConfig
        val interstitialLog = InterstitialLog.DEFAULT
        val interstitialSettings = adsSettingsImpl.interFloor
        val interstitialCeilingTracker =
            CeilingTracker(interstitialRules, preferences, interstitialSettings, interstitialLog)
        val interstitialInfoProvider =
            InterstitialInfoProvider(adsSettings, calendar, interstitialCommonInfo, interstitialCeilingHolder)
        val interstitialMediatorProvider = InterstitialMediatorProvider(
            connectionManager,
            activityTracker,
            sessionTracker,
            applicationTracker,
            interstitialInfoProvider,
        )
        // The bundle gives the interstitial ceiling manager its mediator provider, mediator,
        // Amazon adapter, price ceilings and show registry.
        val interstitialParams = ParamBundle(0, 0)
        interstitialParams.first = interstitialMediatorProvider
        interstitialParams.second = mediator
        interstitialParams.third = amazon
        interstitialParams.fourth = interstitialPriceCeiling
        interstitialParams.fifth = showRegistry
        val interstitialPriceCeilingManager =
            InterstitialPriceCeiling(interstitialCeilingConfig, interstitialParams, interstitialCeilingHolder)
        val interstitialType = AdFormat.INTERSTITIAL
        val interstitialAuctionTimer = AuctionTimer(interstitialType, calendar)
        val admobInterstitial = AdMobDalvaVelProvider(admob, 1)
        val bidmachineInterstitial = BidMachineDalvaVelProvider(bidmachine, 1)
        val miterixInterstitial = MiterixInterstitialProvider(miterix)
        val unityInterstitial = UnityDalvaVelProvider(unity, 1)
        val ironSourceInterstitial = IronSourceDalvaVelProvider(ironSource, 0)
        val inmobiInterstitial = InMobiDalvaVelProvider(inmobi, 1)
        val pubnativeInterstitial = PubnativeDalvaVelProvider(pubnative, 1)
        val gamInterstitial = GoogleAdManagerInterstitialProvider(gam)
        val molocoInterstitial = MolocoInterstitialProvider(moloco)
        // Ten interstitial providers: the mediator provider and nine network providers. The AdMob,
        // BidMachine, Unity, InMobi and Pubnative providers are created with variant 1, IronSource
        // with 0.
        val interstitialProviders = ProviderSet(
            interstitialMediatorProvider,
            admobInterstitial,
            bidmachineInterstitial,
            miterixInterstitial,
            unityInterstitial,
            ironSourceInterstitial,
            inmobiInterstitial,
            pubnativeInterstitial,
            gamInterstitial,
            molocoInterstitial,
        )
        val interstitialDalvaVelConfig = interstitialConfig.dalvaVelConfig
        // The DalvaVel gets the provider list wrapped in a BidSource, then its config is set
        // through the paymentClient property.
        val interstitialDalvaVel = InterstitialDalvaVel(interstitialType, interstitialAuctionTimer, BidSource(interstitialProviders.providers))
        interstitialDalvaVel.paymentClient = interstitialDalvaVelConfig
        val promoProvider = PromoProviders
        // Each placement asks the promo component for its API separately and wraps it in its own
        // ShowFrequency with the clock and session tracker.
        val interstitialPromoApi = promoProvider.get() as PromoApi
        val interstitialFrequency = ShowFrequency(interstitialPromoApi, calendar, sessionTracker)
        val interstitialFrequencyRules = FrequencyRules(interstitialFrequency)
        val showConfig = interstitialConfig.lanviTecConfig
        val interstitialRulesManager =
            InterstitialRules(showConfig, interstitialFrequencyRules, sessionTracker, adsSettings)
        val connectionInfo = ConnectionInfo(application, connectionManager)
        val identityInfo = IdentityInfo(application, identification, sessionTracker)
        val adIdProvider = AdIdProvider(identityInfo)
        val identityConnection = IdentityConnectionInfo(identityInfo, connectionManager)
        val interstitialEventInfo = InterstitialEventInfo(interstitialCommonInfo)
        val interstitialIdentity = InterstitialIdentity(
            application,
            configApi,
            identification,
            connectionInfo,
            adIdProvider,
            identityConnection,
            interstitialEventInfo,
        )
        val interstitialEnabled = interstitialConfig.isEnabled
        val interstitialSwitch = EnabledSwitch(interstitialEnabled, interstitialLog)
        val interstitialCeilingLogger = CeilingLogger(interstitialLog, interstitialCeilingTracker)
        // Configured retry delays are converted to Long before building the retry policy.
        val interstitialRetryDelays = interstitialConfig.retryStrategy.map { it.toLong() }
        val interstitialRetry = RetryPolicy(interstitialRetryDelays, connectionManager, applicationTracker)
        val interstitialLoaderDeps = InterstitialLoaderDeps(adUnitCache, interstitialInfoProvider)
        // Interstitial and rewarded use separate ShowGate instances, 0 and 1.
        val interstitialGate = ShowGate(0)
        val gameDataConfig = interstitialConfig.gameDataConfig
        val gameDataRules = GameDataRules(gameDataConfig, gameDataController)
        val threshold = interstitialConfig.userActionDelay
        // The user-action delay threshold and game-data controller feed GameDataDelay, alongside
        // the game-data rules above.
        val gameDataDelay = GameDataDelay(threshold, gameDataController, sessionTracker)
        val interstitialDeps = InterstitialDeps(
            interstitialSwitch,
            interstitialCeilingLogger,
            interstitialRetry,
            interstitialConfig,
            interstitialPriceCeilingManager,
            interstitialDalvaVel,
            interstitialRulesManager,
            interstitialLoaderDeps,
            showCounter,
            interstitialGate,
            adsCalendar,
            applicationTracker,
            activityTracker,
            connectionManager,
            adsSettings,
            stability,
            gameDataRules,
            gameDataDelay,
            interstitialIdentity,
            closeButtonWatcher,
            interstitialCeilingTracker,
            mediator,
        )
        // The controller is kept in second; later code casts second to InterstitialController for
        // its show and load streams.
        second = InterstitialController(interstitialDeps)
        val interstitialSlot = map[AdPlacementType.INTERSTITIAL] as ProxySlot?
        if (interstitialSlot != null) {
            interstitialSlot.setDelegate(second as AdController)
        }

        // Rewarded
        val rewardedCommonInfo = (fourth as AdsAnalyticsControllerImpl).commonInfoProvider
        // Rewarded mirrors the interstitial setup without game-data, identity or close-button
        // parts.
        val rewardedPriceCeiling = eighth as PriceCeiling
        val rewardedConfig = adsConfigImpl.rewardedConfig
        val rewardedCeilingConfig = rewardedConfig.mediatorConfig
        val rewardedCeilingHolder = ValueHolder(rewardedCeilingConfig)
        val rewardedRules = rewardedCeilingConfig.customFloorsConfig
        val rewardedLog = RewardedLog.DEFAULT
        val rewardedSettings = adsSettingsImpl.rewardedFloor
        val rewardedCeilingTracker = CeilingTracker(rewardedRules, preferences, rewardedSettings, rewardedLog)
        val rewardedInfoProvider =
            RewardedInfoProvider(adsSettings, calendar, rewardedCommonInfo, rewardedCeilingHolder)
        val rewardedMediatorProvider = RewardedMediatorProvider(
            connectionManager,
            activityTracker,
            sessionTracker,
            applicationTracker,
            rewardedInfoProvider,
        )
        val rewardedParams = ParamBundle(0, 0)
        rewardedParams.first = rewardedMediatorProvider
        rewardedParams.second = mediator
        rewardedParams.third = amazon
        rewardedParams.fourth = rewardedPriceCeiling
        rewardedParams.fifth = showRegistry
        val rewardedPriceCeilingManager =
            RewardedPriceCeiling(rewardedCeilingConfig, rewardedParams, rewardedCeilingHolder)
        val rewardedType = AdFormat.REWARDED
        val rewardedAuctionTimer = AuctionTimer(rewardedType, calendar)
        val admobRewarded = AdMobDalvaVelProvider(admob, 2)
        val bidmachineRewarded = BidMachineDalvaVelProvider(bidmachine, 2)
        val unityRewarded = UnityDalvaVelProvider(unity, 2)
        val ironSourceRewarded = IronSourceDalvaVelProvider(ironSource, 1)
        val inmobiRewarded = InMobiDalvaVelProvider(inmobi, 2)
        val gamRewarded = GoogleAdManagerRewardedProvider(gam)
        val miterixRewarded = MiterixRewardedProvider(miterix)
        // Moloco's rewarded entry is a loader wrapping its provider with its own ConsentState, the
        // session tracker and the rewarded info provider.
        val molocoRewarded = MolocoRewardedLoader(LoaderParams(MolocoRewardedProvider(moloco), common.ConsentState(), sessionTracker, rewardedInfoProvider))
        // Nine rewarded providers; Pubnative is not among them. AdMob, BidMachine, Unity and
        // InMobi use variant 2, IronSource 1.
        val rewardedProviders = ProviderSet(
            rewardedMediatorProvider,
            admobRewarded,
            bidmachineRewarded,
            unityRewarded,
            ironSourceRewarded,
            inmobiRewarded,
            gamRewarded,
            miterixRewarded,
            molocoRewarded,
        )
        val rewardedDalvaVelConfig = rewardedConfig.dalvaVelConfig
        val rewardedDalvaVel = RewardedDalvaVel(rewardedType, rewardedAuctionTimer, rewardedProviders)
        rewardedDalvaVel.config = rewardedDalvaVelConfig
        val rewardedPromoApi = promoProvider.get() as PromoApi
        val rewardedShowFrequency = ShowFrequency(rewardedPromoApi, calendar, sessionTracker)
        val rewardedFrequency = RewardedFrequency(rewardedShowFrequency)
        val rewardedRulesManager = RewardedRules(rewardedFrequency)
        val rewardedEnabled = rewardedConfig.isEnabled
        val rewardedSwitch = EnabledSwitch(rewardedEnabled, rewardedLog)
        val rewardedCeilingLogger = CeilingLogger(rewardedLog, rewardedCeilingTracker)
        // Delays are cast through Number before conversion, so any numeric element type in the
        // list works.
        val rewardedRetryDelays = rewardedConfig.retryStrategy.map { (it as Number).toLong() }
        val rewardedRetry = RetryPolicy(rewardedRetryDelays, connectionManager, applicationTracker)
        val rewardedLoaderDeps = RewardedLoaderDeps(rewardedInfoProvider, adUnitCache)
        val rewardedGate = ShowGate(1)
        val rewardedDeps = ControllerParams(
            rewardedSwitch,
            rewardedCeilingLogger,
            rewardedRetry,
            rewardedConfig,
            rewardedPriceCeilingManager,
            rewardedDalvaVel,
            rewardedRulesManager,
            rewardedLoaderDeps,
            rewardedGate,
            connectionManager,
            calendar,
            activityTracker,
            applicationTracker,
            stability,
            adsSettings,
            rewardedCeilingTracker,
            mediator,
        )
        third = RewardedController(rewardedDeps)
        val rewardedSlot = map[AdPlacementType.REWARDED] as ProxySlot?
        if (rewardedSlot != null) {
            // Unlike the other placements, the delegate is handed over typed as
            // RewardedController.
            rewardedSlot.setDelegate(third as RewardedController)
        }
        val promoSlot = map[AdPlacementType.PROMO_MAIN] as ProxySlot?
        if (promoSlot != null) {
            // The promo controller is created only when a promo slot exists in the map.
            val promoApi = promoProvider.get() as PromoApiImpl
            promoSlot.setDelegate(PromoController(promoApi))
        }
        sixth = androidx.transition.N_2(activityTracker, sessionTracker)
        // Config-provider responses pass through v_2.M and a ConfigMapper filter, then switch to
        // the main scheduler. Adapter updates from NetworkConfigUpdater therefore run on the main
        // thread.
        val configChanges = com.moloco.sdk.internal.publisher.v_2.M(configProvider.createLanviTecAd(MediationResponseMapper()) as Flow<Any>)
        val configMapper = ConfigMapper(adsConfig, 5)
        val configMapperAdapter = FunctionAdapter(8, configMapper)
        val configUpdates: Stream =
            FilteredStream(configChanges, configMapperAdapter, 1).observeOn(MainScheduler.get())
        // The updater holds this instance and every adapter, so each accepted config change
        // reaches all of the networks created above.
        val configUpdater = NetworkConfigUpdater(
            this,
            mediator,
            admob,
            amazon,
            bidmachine,
            miterix,
            unity,
            ironSource,
            inmobi,
            pubnative,
            gam,
            moloco,
        )
        configUpdates.subscribe(ConsumerBridge(15, configUpdater as (Any?) -> Any?))
        // Interstitial show events now feed showRelay, which drives the show counter subscribed at
        // 828.
        showRelay.resubscribe((second as InterstitialController).showEvents as Observable<Any>)
        // The three placement state streams are the analytics relay's inputs. The relay's previous
        // subscriptions are cleared first so repeated wiring does not attach duplicates.
        val stateStreams = arrayOf(
            (first as BannerController).adCycleStream,
            (second as InterstitialController).loadEvents,
            (third as RewardedController).liveEvents(),
        )
        (analyticsRelay.source as DisposableContainer).clear()
        for (index in 0 until 3) {
            analyticsRelay.subscribeUpstream(stateStreams[index] as Observable<Any>)
        }
    }

    /**
     * Kind 8: keeps the WebView, a coroutine scope from the given context and MainContext, and a
     * layout listener that destroy removes later.
     */
    constructor(view: WebView, context: Context, scopeContext: ScopeContext) {
        kind = 8
        first = view
        val defaultDispatcher = Dispatching.DEFAULT
        second = Flows.scopeOf(scopeContext, MainContext.INSTANCE)
        val layoutListener = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.A(this, 0)
        fourth = layoutListener
        // The listener object is kept in fourth because removeOnLayoutChangeListener needs the
        // same instance that was added.
        view.addOnLayoutChangeListener(layoutListener)
        // Fifth and sixth refer to one state flow starting at false, so writes through either are
        // seen through both.
        val stateFlag = States.create(false)
        fifth = stateFlag
        sixth = stateFlag
        // The kind-7 helper receives the raw and converted rects from updatePosition.
        val metrics = SdkWiring(context, 7)
        seventh = metrics
        // Eighth and ninth share one state flow, seeded with a B_2 of the helper before any layout
        // has happened.
        val metricsState =
            States.create(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.B_2(metrics))
        eighth = metricsState
        ninth = metricsState
    }

    /**
     * Kind 0: first holds the layout node, second and third its InnerCoordinator. Fourth (tail)
     * and fifth (head) both start at the coordinator's tail, which marks an empty chain for
     * toString and runAttach.
     */
    constructor(layoutNode: LayoutNode) {
        kind = 0
        first = layoutNode
        val inner = InnerCoordinator(first as LayoutNode)
        second = inner
        third = inner
        val tail = inner.tail
        fourth = tail
        fifth = tail
    }

    constructor(
        context: Context,
        request: SettingsRequest,
        time: SystemTime,
        parser: SettingsSource,
        cache: SettingsSource,
        infoProvider: crash.InstallIdProvider,
        arbiter: CollectionArbiter,
    ) {
        // Kind 6 settings holder. Eighth is the current-value reference read by getSettings; ninth
        // holds a TaskCompletionSource inside an AtomicReference so the whole source can be
        // swapped later.
        kind = 6
        eighth = AtomicReference<Any?>()
        ninth = AtomicReference(TaskCompletionSource<Any>())
        first = context
        second = request
        fourth = time
        third = parser
        fifth = cache
        sixth = infoProvider
        seventh = arbiter
        // The reference is seeded only after the other slots are set, with the object
        // SystemTime.createBackoff returns for the given time source.
        @Suppress("UNCHECKED_CAST")
        (eighth as AtomicReference<Any?>).set(SystemTime.createBackoff(time))
    }

    /**
     * Sets only the kind; all slots stay null until a caller fills them, as buildExitInfo and
     * buildDevice expect.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    companion object {
        /**
         * Builds and launches one batch run for a kind-3 instance. Only the first call does
         * anything; later calls log and return.
         */
        @JvmStatic
        fun startBatch(wiring: SdkWiring) {
            // getAndSet makes the started check and the set one atomic step, so two racing calls
            // cannot both build a pipeline.
            if ((wiring.ninth as AtomicBoolean).getAndSet(true)) {
                val logger = wiring.fifth as DebugLogger
                val level = Level.INFO
                if (logger.enabled) {
                    logger.delegate.log(level, "[BATCH] Already started, skipped")
                }
            } else {
                val logger = wiring.fifth as DebugLogger
                val level = Level.INFO
                if (logger.enabled) {
                    logger.delegate.log(level, "[BATCH] Starting")
                }
                // Three single-value tasks are collected: a session step, a timer step and an
                // event-count step.
                val tasks = arrayOfNulls<SingleTask>(3)
                val sessionTask: SingleTask
                // While the enabled flag holds true, the session step is an immediate Unit peeked
                // by callback 12, so it never waits for a session.
                if ((wiring.eighth as AtomicBoolean).get()) {
                    val unitValue = Unit
                    val just = JustSingle(unitValue, 1)
                    val justCallback = BatchCallback(wiring, 12)
                    val justConsumer = BatchConsumer(9, justCallback)
                    sessionTask = PeekSingle(just, justConsumer, 1)
                } else {
                    // Otherwise it takes the first session state that arrives, peeks it with
                    // callback 13, wraps it in a TimedSingle on the computation pool, peeks with
                    // 14, and maps through INT_CHECK.
                    val sessionStates = (wiring.third as SessionTrackerImpl).observeState()
                    val sessions = com.moloco.sdk.internal.publisher.v_2.M(FlowAdapter(sessionStates, 6))
                    val firstSession = StreamSingle(sessions)
                    val sessionCallback = BatchCallback(wiring, 13)
                    val sessionConsumer = BatchConsumer(10, sessionCallback)
                    val sessionPeek = PeekSingle(firstSession, sessionConsumer, 1)
                    val unit = TimeUnit.SECONDS
                    val computation = Pools.COMPUTATION
                    Callbacks.requireNonNull(unit, "unit is null")
                    val timed = TimedSingle(sessionPeek, unit, computation)
                    val timedCallback = BatchCallback(wiring, 14)
                    val timedConsumer = BatchConsumer(11, timedCallback)
                    val timedPeek = PeekSingle(timed, timedConsumer, 1)
                    val sessionResult = BatchMappers.INT_CHECK
                    val sessionResultAdapter = com.adjust.sdk.LambdaFilter(9, sessionResult)
                    sessionTask = MapSingle(timedPeek, sessionResultAdapter, 1)
                }
                tasks[0] = sessionTask
                // The batch time threshold is read once from the current config when the run
                // starts. Config changes afterwards do not alter this run's timer.
                val batchSettings = (wiring.first as ConfigRepository).getCurrentConfig() as BatchSettings
                val unit = TimeUnit.SECONDS
                val computation = Pools.COMPUTATION
                Callbacks.requireNonNull(unit, "unit is null")
                // The timer step counts batchTimeThresholdSeconds in seconds on the computation
                // pool, then is peeked by callback 9 and mapped through LONG_CHECK_A.
                val timer = StreamSingle(batchSettings.batchTimeThresholdSeconds, unit, computation)
                val timerCallback = BatchCallback(wiring, 9)
                val timerConsumer = BatchConsumer(13, timerCallback)
                val timerPeek = PeekSingle(timer, timerConsumer, 1)
                val timerResult = BatchMappers.LONG_CHECK_A
                val timerResultAdapter = com.adjust.sdk.LambdaFilter(11, timerResult)
                tasks[1] = MapSingle(timerPeek, timerResultAdapter, 1)
                // The event step watches the event-count stream from the sink's DAO. Only counts
                // accepted by callback 10 pass, the first is peeked by 11, and it is mapped
                // through LONG_CHECK_B.
                val events = (wiring.second as EtsManager).dao.counter.count
                val eventCallback = BatchCallback(wiring, 10)
                val eventFilter = FunctionAdapter(15, eventCallback)
                val filteredEvents = FilteredStream(events, eventFilter, 0)
                val firstEvent = StreamSingle(filteredEvents)
                val firstEventCallback = BatchCallback(wiring, 11)
                val firstEventConsumer = BatchConsumer(12, firstEventCallback)
                val eventPeek = PeekSingle(firstEvent, firstEventConsumer, 1)
                val eventResult = BatchMappers.LONG_CHECK_B
                val eventResultAdapter = com.adjust.sdk.LambdaFilter(10, eventResult)
                tasks[2] = MapSingle(eventPeek, eventResultAdapter, 1)
                val sources = ArrayLists.asList(*tasks) as Iterable<*>
                // MergedSources combines the three tasks, and the result is subscribed on the IO
                // pool.
                val merged = MergedSources(1, null, sources)
                val io = Pools.IO
                val subscribed = SubscribeOnSingle(merged, io, 0)
                val mapCallback = BatchCallback(wiring, 15)
                val mapAdapter = com.adjust.sdk.LambdaFilter(8, mapCallback)
                val mapped = MapSingle(subscribed, mapAdapter, 0)
                val finishAction = BatchAction(wiring, 0)
                // After mapping through callback 15, the BatchAction runs and callback 16 observes
                // the outcome.
                val finished = ActionSingle(mapped, finishAction, null, 1)
                val resultCallback = BatchCallback(wiring, 16)
                val resultConsumer = BatchConsumer(8, resultCallback)
                // The launch handle goes into the disposable group in seventh, so clearing that
                // group cancels a run still in flight.
                val handle = PeekSingle(finished, resultConsumer, 1).launch()
                (wiring.seventh as DisposableGroup).add(handle)
            }
        }

        /**
         * Creates the node for `element` and splices it in directly above `child`. Returns the new
         * node, which the caller can use as its next position.
         */
        @JvmStatic
        fun insertAsParent(element: ModifierElement, child: ModifierNode): ModifierNode {
            val node: ModifierNode
            if (element is NodeElement) {
                node = element.create()
                // Kind bits build up from the interfaces the node implements: a layout node starts
                // at 3, any other node at 1. Example: a node that is only a draw and focus-target
                // modifier gets 1 or 4 or 0x400 = 0x405.
                var kinds = if (node is LayoutNodeModifier) 3 else 1
                if (node is DrawNodeModifier) {
                    kinds = kinds or 4
                }
                if (node is SemanticsNodeModifier) {
                    kinds = kinds or 8
                }
                if (node is PointerInputNodeModifier) {
                    kinds = kinds or 0x10
                }
                if (node is ModifierLocalNode) {
                    kinds = kinds or 0x20
                }
                if (node is ParentDataNodeModifier) {
                    kinds = kinds or 0x40
                }
                if (node is LayoutAwareNodeModifier) {
                    kinds = kinds or 0x80
                }
                if (node is PositionAwareNodeModifier) {
                    kinds = kinds or 0x100
                }
                if (node is IntermediateLayoutNodeModifier) {
                    kinds = kinds or 0x200
                }
                if (node is FocusTargetModifier) {
                    kinds = kinds or 0x400
                }
                if (node is FocusPropertiesModifier) {
                    kinds = kinds or 0x800
                }
                if (node is FocusEventModifier) {
                    kinds = kinds or 0x1000
                }
                if (node is KeyInputModifier) {
                    kinds = kinds or 0x2000
                }
                // Rotary input adds 0x4000 as it is assigned, giving the final kindSet.
                node.kindSet = if (node is RotaryInputModifier) kinds or 0x4000 else kinds
            } else {
                // Elements that are not NodeElements are wrapped in a CompatNode. Its bits come
                // from NodeKinds.calculateKindSet, and it starts with invalidateCache set and an
                // empty read set.
                val compat = CompatNode()
                compat.kindSet = NodeKinds.calculateKindSet(element)
                compat.element = element
                compat.invalidateCache = true
                compat.readValues = HashSet()
                node = compat
            }
            // A freshly created node must still be detached. The inserted flag makes runAttach run
            // invalidation 1 once the node is attached.
            check(!node.isAttached)
            node.insertedAwaitingAttach = true
            // If child had a parent, the new node takes child's place under it; otherwise the new
            // node becomes the top with no parent.
            val parent = child.parent
            if (parent != null) {
                parent.child = node
                node.parent = parent
            }
            child.parent = node
            node.child = child
            return node
        }

        /**
         * Detaches the node if needed, links its parent and child to each other, and returns the
         * child. Throws NullPointerException when the node has no child.
         */
        @JvmStatic
        fun removeNode(node: ModifierNode): ModifierNode {
            // Invalidation 2 runs before markDetached, while the node still counts as attached.
            if (node.isAttached) {
                NodeKinds.autoInvalidate(node, 2)
                node.markDetached()
            }
            val child = node.child
            val parent = node.parent
            // Both of the removed node's links are cleared, so it keeps no references into the
            // chain.
            if (child != null) {
                child.parent = parent
                node.child = null
            }
            if (parent != null) {
                parent.child = child
                node.parent = null
            }
            return child!!
        }

        /**
         * Appends the JSON text to the message and logs it at debug level for the crash-reporting
         * tag. The string is built even when debug logging is off.
         */
        @JvmStatic
        fun logSettings(message: String, json: JSONObject) {
            val text = StringBuilder(message).append(json.toString()).toString()
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", text, null)
            }
        }

        /**
         * Applies `next` to `node` and returns the node that now holds its place. That node is
         * either the same one updated in place or a replacement spliced into the same position.
         */
        @JvmStatic
        fun updateNode(previous: ModifierElement, next: ModifierElement, node: ModifierNode): ModifierNode {
            if (previous is NodeElement && next is NodeElement) {
                val sentinel = NodeChainSupport.SENTINEL
                // NodeElement.update may return the node it was given or a new one; the two cases
                // are handled differently.
                val updated = next.update(node)
                // A replacement is marked for attach-time invalidation, the old node is
                // invalidated and detached if attached, and the replacement takes over both links
                // and the coordinator.
                if (updated !== node) {
                    check(!updated.isAttached)
                    updated.insertedAwaitingAttach = true
                    if (node.isAttached) {
                        NodeKinds.autoInvalidate(node, 2)
                        node.markDetached()
                    }
                    val parent = node.parent
                    if (parent != null) {
                        updated.parent = parent
                        parent.child = updated
                        node.parent = null
                    }
                    val child = node.child
                    if (child != null) {
                        updated.child = child
                        child.parent = updated
                        node.child = null
                    }
                    updated.coordinator = node.coordinator
                    return updated
                }
                // In-place updates invalidate at once only when the element asks for it and the
                // node is attached; a detached node is flagged for runAttach instead.
                if (next.autoInvalidates()) {
                    if (updated.isAttached) {
                        NodeKinds.autoInvalidate(updated, 0)
                    } else {
                        updated.updatedAwaitingAttach = true
                    }
                }
                return updated
            }
            // A non-NodeElement update is only valid on a CompatNode; any other node type throws
            // IllegalStateException.
            if (node !is CompatNode) {
                throw IllegalStateException("Unknown Modifier.Node type")
            }
            // An attached CompatNode is uninitialized before its element and kind bits change, and
            // reinitialized afterwards, so it never runs initialized against a stale element.
            if (node.isAttached) {
                node.unInitialize()
            }
            node.element = next
            node.kindSet = NodeKinds.calculateKindSet(next)
            if (node.isAttached) {
                node.initialize(false)
            }
            // CompatNode updates always invalidate: immediately if attached, otherwise through the
            // updated flag that runAttach consumes.
            if (node.isAttached) {
                NodeKinds.autoInvalidate(node, 0)
            } else {
                node.updatedAwaitingAttach = true
            }
            return node
        }
    }
}
