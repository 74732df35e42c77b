/*
 * Builds the LanviTec object graph: it takes shared singletons (partner config, network manager,
 * lifecycle trackers, ads manager), creates settings, network, cache and campaign objects, and
 * wires them into a single LanviTecControllerImpl. Properties initialize top to bottom, so each
 * one may use only those declared above it. One settings, imageCache, campaignRepository and
 * networkClient instance each is shared by all of its consumers.
 */
package bratazo

import activity.ActivityTracker
import ad.campaign.CampaignProvider
import ad.campaign.CampaignProvider2
import advertising.NativeAdHolder
import advertising.NativeAdLauncher
import analytics.tracker.EventTracker
import android.content.Context
import app.ads2.AdsManager
import app.cache3.NortaBex as ImageCache
import app.cache3.NativeAdLoader
import app.campaigns.CampaignRestorer as LanviTecStorage
import app.network2.NetworkClient
import app.session2.SessionTracker
import cache2.CacheManager
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import app.ads.config4.PartnersAdapter
import lanvitec.appinfo.AppInfo
import app.cache4.CacheDirProvider
import app.nortabex.CacheCleaner as NortaBexCleaner
import ads.campaign.CampaignFilter
import lanvitec.gson.GsonAdapter
import app.campaign.cache.CampaignSaver as ImpressionStore
import lanvitec.parser.ResponseParser
import lanvitec.repository.CampaignRepository
import lanvitec.settings.LanviTecSettings
import lanvitec.tracking.LanviTecTracker
import lanvitec.tracking.ConsentSettings as TrackerSink
import lifecycle2.LifecycleImpl
import network2.NetworkManager
import singleton.SingletonHolder

/**
 * The context is used only while the properties initialize and is not kept as a field.
 */
internal class LanviTecComponent(
    context: Context,
) : LanviTecApi, LanviTecSource {

    /**
     * Holder for the shared instance, which is created through LanviTecFactory from the Context
     * given to the holder.
     */
    companion object : SingletonHolder<LanviTecComponent, Context>(LanviTecFactory)

    private val configProvider = PartnersAdapter.holder.get() as PartnersAdapter

    private val connectionManager = NetworkManager.instanceHolder.get(context)

    private val eventTracker = EventTracker

    /**
     * Both trackers come from the lifecycle singleton, so it must be set up first; the cast throws
     * if it holds a Lifecycle other than LifecycleImpl.
     */
    private val activityTracker: ActivityTracker = (LifecycleImpl.get() as LifecycleImpl).currentActivityTracker()

    private val sessionTracker: SessionTracker = (LifecycleImpl.get() as LifecycleImpl).currentSessionTracker()

    private val adsManager = AdsManager.getInstance()

    private val settings = LanviTecSettings(context)

    private val appInfo = AppInfo(context)

    /**
     * Four CampaignFilter instances are built from different inputs: this one from settings, the
     * next from context, and two later ones from cacheManager and campaignRepository.
     */
    private val nortaBexConfigFilter = CampaignFilter(settings)

    private val campaignFilter = CampaignFilter(context)

    private val networkClient = NetworkClient(context, connectionManager)

    private val campaignRepository = CampaignRepository(settings, ResponseParser(settings))

    /**
     * networkClient is shared between image loading here and the LanviTecTracker given to the
     * controller.
     */
    private val imageCache = ImageCache(networkClient, NativeAdLoader(CacheDirProvider(context)))

    private val impressionStore = ImpressionStore(imageCache, appInfo, campaignRepository, connectionManager)

    private val nortaBexCleaner = NortaBexCleaner(campaignFilter, nortaBexConfigFilter, imageCache, campaignRepository)

    /**
     * Needs imageCache, impressionStore and nortaBexCleaner, so it must stay below them.
     */
    private val cacheManager = CacheManager(campaignRepository, imageCache, impressionStore, nortaBexCleaner, LanviTecStorage(imageCache))

    private val restCampaignFilter = CampaignFilter(cacheManager)

    private val repositoryCampaignFilter = CampaignFilter(campaignRepository)

    /**
     * Both providers get the same settings and filters and differ only in the last argument, 1
     * here and 0 below.
     */
    private val campaignProvider = CampaignProvider(settings, campaignFilter, restCampaignFilter, repositoryCampaignFilter, 1)

    private val campaignProviderRest = CampaignProvider(settings, campaignFilter, restCampaignFilter, repositoryCampaignFilter, 0)

    /**
     * CampaignProvider2 receives all four filters plus sessionTracker, and sessionTracker and
     * connectionManager are also passed to the controller directly.
     */
    val lanviTecControllerImpl = LanviTecControllerImpl(
        CampaignProvider2(
            sessionTracker,
            campaignFilter,
            restCampaignFilter,
            repositoryCampaignFilter,
            nortaBexConfigFilter,
        ),
        campaignProvider,
        campaignProviderRest,
        GsonAdapter(configProvider),
        settings,
        cacheManager,
        LanviTecTracker(
            TrackerSink(settings),
            networkClient,
            NativeAdHolder(adsManager),
        ),
        NativeAdLauncher(activityTracker, sessionTracker),
        sessionTracker,
        connectionManager,
    )
}
