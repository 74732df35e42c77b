package com.lorrafen.lanvitec.controller

import ad.campaign.CampaignProvider
import ad.campaign.CampaignProvider2
import ads.promo.LanviTecConfigDto
import advertising.AdTracker
import advertising.NativeAdLauncher
import app.session2.SessionTracker
import cache2.CacheManager
import cachetasks.CacheClearRequest
import cachetasks.CampaignSaveRequest
import coroutines.CoroutineScopes
import app.ads.impression.ImpressionData
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lanvitec.gson.GsonAdapter
import lanvitec.settings.LanviTecSettings
import lanvitec.tracking.LanviTecTracker
import logs.AppLogs
import network2.NetworkManager
import app.lanvitec.CampaignPresenter
import app.rx.EventRelay
import option.Option
import promotion.CrossPromoController

/**
 * Runs cross-promo: each stored config goes to the three campaign providers and the cache; at each
 * started session (101) the campaigns the providers pick are cached and campaigns no placement
 * keeps any more are removed.
 */
internal class LanviTecControllerImpl(
    val mainProvider: CampaignProvider2,
    val rewardedProvider: CampaignProvider,
    val interstitialProvider: CampaignProvider,
    val configProvider: GsonAdapter,
    val settings: LanviTecSettings,
    val cacheManager: CacheManager,
    val tracker: LanviTecTracker,
    val launcher: NativeAdLauncher,
    val sessionManager: SessionTracker,
    val networkManager: NetworkManager,
) : CrossPromoController {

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

    init {
        launcher.setInfoManager { state -> if (state == SESSION_STARTED) cacheCampaigns() }
        launcher.setCloudManager { state -> if (state == SESSION_STARTED) removeUnusedCampaigns() }
        configProvider.flow
            .onEach { applyConfig(it) }
            .launchIn(CoroutineScopes.ioScope)
    }

    @Synchronized
    fun applyConfig(dto: LanviTecConfigDto?) {
        val repository = cacheManager.cacheContext
        val config = repository.parser.parse(dto)
        repository.config = config
        cacheManager.config = config
        mainProvider.setDocumentListener(config.mainConfig)
        rewardedProvider.setDocumentListener(config.rewardedConfig)
        interstitialProvider.setDocumentListener(config.interstitialConfig)
        val log = AppLogs.debugLogger
        if (log.enabled) log.logger.log(Level.CONFIG, "Cross-promo config applied")
        cacheCampaigns()
        removeUnusedCampaigns()
    }

    /** Queues the caching of the campaign each provider picks for the current session. */
    @Synchronized
    fun cacheCampaigns() {
        val session = sessionManager.session.id
        listOfNotNull(
            mainProvider.getPage(session),
            rewardedProvider.getPage(session),
            interstitialProvider.getPage(session)
        ).forEach { cacheManager.enqueue(CampaignSaveRequest(it)) }
    }

    fun removeUnusedCampaigns() {
        cacheManager.enqueue(CacheClearRequest(cacheManager.config, cacheManager.protectedCampaignIds.toSet()))
    }

    private companion object {
        const val SESSION_STARTED = 101
    }
}

/** Counts the shows of one placement. */
class ShowCounter {
    val count = java.util.concurrent.atomic.AtomicInteger()

    fun increment() = count.incrementAndGet()
}
