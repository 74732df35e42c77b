package com.lorrafen.lanvitec.controller

import ad.campaign.CampaignProvider
import ad.campaign.CampaignProvider2
import ads.crosspromo.CrossPromoConfig
import advertising.AdTracker
import advertising.NativeAdLauncher
import advertising.SessionStateListener
import analytics.session.IndexedFlow
import app.lanvitec.cache.CampaignsFlowJob
import app.lanvitec.cache.ConfigCollectionJob
import app.lanvitec.cache.InitialCacheJob
import app.session2.SessionTracker
import cache2.CacheManager
import cachetasks.CacheClearRequest
import coroutines.CoroutineScopes
import app.ads.impression.ImpressionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import lanvitec.gson.GsonAdapter
import lanvitec.settings.LanviTecSettings
import lanvitec.tracking.LanviTecTracker
import network2.NetworkManager
import app.lanvitec.CampaignPresenter
import app.rx.EventRelay
import option.Option
import promotion.CrossPromoController

/**
 * Runs cross-promo. Its jobs (`app/lanvitec/cache`) do the work: each stored config goes to the
 * three campaign providers and the cache (ConfigCollectionJob), the session and the network decide
 * whether the controller is enabled (CampaignsFlowJob), and the three handlers below run their
 * step when asked while it is enabled: at each config, each started session (101) and each closed
 * campaign.
 */
internal class LanviTecControllerImpl(
    val mainProvider: CampaignProvider2,
    val rewardedProvider: CampaignProvider,
    val interstitialProvider: CampaignProvider,
    configSource: GsonAdapter,
    val settings: LanviTecSettings,
    val cacheManager: CacheManager,
    val tracker: LanviTecTracker,
    val launcher: NativeAdLauncher,
    val sessionManager: SessionTracker,
    val networkManager: NetworkManager,
) : CrossPromoController {

    /** Each config the remote config stores, read into placements and cache thresholds (IndexedFlow kind 7, its collector 8). */
    val configProvider = ConfigSource(IndexedFlow(configSource.flow.filterNotNull(), cacheManager.cacheContext.parser, 7))

    /** The presenter whose campaign is on screen; one at a time, cleared by its close(). */
    var showingPresenter: CampaignPresenter? = null

    /** The showing presenter after each show and close (NoOption when none). */
    val stateRelay = EventRelay<Option<CampaignPresenter>>()

    /**
     * The impression of the main cross-promo campaign on screen, null while none is; the promo ad
     * controller (app.nativead.NativeAdController) collects it as its current impression.
     */
    val events = MutableStateFlow<ImpressionData?>(null)

    /** How many campaigns of each placement this process has shown. */
    val mainShowCounter = ShowCounter()
    val rewardedShowCounter = ShowCounter()
    val interstitialShowCounter = ShowCounter()

    /** Whether the main placement has a campaign to show in this session, after each cache task and session state. */
    val mainTracker = AdTracker(cacheManager, sessionManager, mainProvider)

    /** Whether the cache steps may run: a session is on and the network is up, as [updateEnabled] last found. */
    @Volatile
    var enabled = false
        private set

    /** Looks at the main placement again under a new config. */
    val enabledHandler = EnableFlowHandler(this) { mainTracker.refresh() }

    /** Queues the caching of the campaign each provider picks for the current session. */
    val cacheInfoHandler = EnableFlowHandler(this) { InitialCacheJob(this).run() }

    /** Queues the removal of the cached campaigns that no placement keeps and none on screen protects. */
    val cacheRemovalHandler = EnableFlowHandler(this) {
        cacheManager.enqueue(CacheClearRequest(cacheManager.config, cacheManager.cache))
    }

    init {
        launcher.setInfoManager(cacheInfoHandler)
        launcher.setCloudManager(cacheRemovalHandler)
        CoroutineScopes.ioScope.launch { ConfigCollectionJob(this@LanviTecControllerImpl).run() }
        CoroutineScopes.ioScope.launch { CampaignsFlowJob(this@LanviTecControllerImpl).run() }
    }

    /** The session the providers pick campaigns for. */
    fun currentType(): Int = sessionManager.session.id

    /** Finds whether the controller is enabled now; when it is, the steps asked meanwhile run. */
    @Synchronized
    fun updateEnabled() {
        enabled = sessionManager.isActive() && networkManager.isConnected
        if (enabled) listOf(enabledHandler, cacheInfoHandler, cacheRemovalHandler).forEach { it.resume() }
    }

    /** A closed campaign is no longer protected, so its files may go if no placement keeps it. */
    fun onPresenterReleased() = cacheRemovalHandler.proceedEnableFlow()
}

/**
 * One step of the controller's enable flow: [proceedEnableFlow] runs [step] at once while the
 * controller is enabled; asked while it is not, the step runs once when it next is (asked twice
 * meanwhile, still once). Each started session (101) asks it too.
 */
internal class EnableFlowHandler(
    private val controller: LanviTecControllerImpl,
    private val step: () -> Unit,
) : SessionStateListener {
    private var asked = false

    fun proceedEnableFlow() = synchronized(controller) {
        asked = true
        resume()
    }

    fun resume() = synchronized(controller) {
        if (asked && controller.enabled) {
            asked = false
            step()
        }
    }

    override fun onSessionStateChanged(state: Int) {
        if (state == SESSION_STARTED) proceedEnableFlow()
    }

    private companion object {
        const val SESSION_STARTED = 101
    }
}

/** The cross-promo configs, as the config job collects them. */
class ConfigSource(source: Flow<*>) {
    @Suppress("UNCHECKED_CAST")
    val flow = source as Flow<CrossPromoConfig>
}

/** Counts the shows of one placement. */
class ShowCounter {
    val count = java.util.concurrent.atomic.AtomicInteger()

    fun increment() = count.incrementAndGet()
}
