package app.core2

import ironsource.IronSourceAdapter as AdNetworkWrapper
import bannernetwork.NetworkConfigUpdate
import admob.AdMobAdapter as BannerConfigSink
import unity.UnityAdapter as AdsCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import app.config4.InterstitialSnapshot as ConfigSnapshot
import inmobi.InMobiAdapter as ConsentConfigSink
import app.ads.moloco.MolocoNetwork as ExperimentConfigSink
import interstitial.InterstitialLogHolder.Companion.DEFAULT as InterstitialLog
import dtb.ads.DtbNetworkInitializer as InterstitialConfigSink
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import gam.GoogleAdManagerAdapter as PlacementConfigSink
import ads.pubnative.RenmeVanAdapter as PriceConfigSink
import ad.mediation.AppLovinAdapter as AdEventListener
import app.ads.bidmachine.BidMachineNetwork as RewardedConfigSink
import init.FyberAdapter as SessionConfigSink
import ads.mediation.RewardedLoader
import app.interstitial2.InterstitialController
import banner.BannerAdController
import com.lorrafen.ads.analytics.AdsAnalyticsControllerImpl
import app.interstitial2.ForceCloseConfigHolder as CloseButtonWatcherImpl
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import postbidlist.DalvaVelManager
import pricing.PriceCeilingManager
import revenue.RevenueTracker
import ui.render.SdkWiring

internal class ConfigUpdateHandler(
    val components: SdkWiring,
    val remoteConfigSink: AdEventListener,
    val bannerConfigSink: BannerConfigSink,
    val interstitialConfigSink: InterstitialConfigSink,
    val rewardedConfigSink: RewardedConfigSink,
    val sessionConfigSink: SessionConfigSink,
    val analyticsConfigSink: AdsCallbacks,
    val adNetworkConfigSink: AdNetworkWrapper,
    val consentConfigSink: ConsentConfigSink,
    val priceConfigSink: PriceConfigSink,
    val placementConfigSink: PlacementConfigSink,
    val experimentConfigSink: ExperimentConfigSink,
) : (ConfigSnapshot) -> Unit {
    override fun invoke(snapshot: ConfigSnapshot) {
        // Hot-updatable configs
        components.commonConfigHolder.config = snapshot.analyticsConfig
        remoteConfigSink.config = snapshot.maxConfig

        // Skipped when banner settings are equal, so none of the banner sub-configs are pushed
        // again for an unchanged snapshot.
        if (components.bannerController.remoteSettings != snapshot.bannerConfig) {
            components.bannerController.remoteSettings = snapshot.bannerConfig
            // The server switch and the retry delays follow the new settings.
            components.bannerController.bannerConfig.setServerEnabled(snapshot.bannerConfig.enabled)
            components.bannerController.retryDelayProvider.setStrategy(snapshot.bannerConfig.retryDelays)
            // Read before the mediator's config is overwritten below, because the branches compare
            // the old network against the new one.
            val oldBannerNet = components.bannerController.mediator.config
            val newBannerNet = snapshot.bannerConfig.mediatorConfig
            // When q_2.j() returns true (on the main thread) the network change is applied here;
            // otherwise it is handed off through NetworkConfigUpdate.
            if (q_2.j()) {
                components.bannerController.mediator.config = newBannerNet
                components.bannerController.mediator.configStore.payload = newBannerNet
                // A different ad network needs a new loader: release, rebuild from the config
                // already assigned above, then show again. Assigning the config after createLoader
                // would build the loader from the old network.
                if (oldBannerNet.adNetwork != newBannerNet.adNetwork) {
                    components.bannerController.mediator.destroyAd()
                    components.bannerController.mediator.adLoader = components.bannerController.mediator.createLoader(components.bannerController.mediator.config)
                    components.bannerController.mediator.showAd()
                } else if (!oldBannerNet.isEnabled() && newBannerNet.enabled) {
                    components.bannerController.mediator.showAd()
                } else if (oldBannerNet.isEnabled() && !newBannerNet.enabled) {
                    components.bannerController.mediator.destroyAd()
                }
            } else {
                // Applies the network change on the main thread
                Completable.fromAction(NetworkConfigUpdate(components.bannerController.mediator, newBannerNet)).subscribeOn(AndroidSchedulers.mainThread()).subscribe()
            }
            // Both post-bid auctions (the shown banner's and the precache one) receive the same
            // post-bid config.
            (components.bannerController.primaryListeners as DalvaVelManager).config = snapshot.bannerConfig.dalvaVel
            (components.bannerController.secondaryListeners as DalvaVelManager).config = snapshot.bannerConfig.dalvaVel
        }

        // Interstitial hot-updates
        val oldInterDelay = components.interstitialController.interstitialConfig.delay
        val interDelayChanged = oldInterDelay != snapshot.interstitialConfig.delay
        if (InterstitialLog.isEnabled) {
            InterstitialLog.logger.log(Level.CONFIG, "[ML] Config updated. inter_delay changed: $interDelayChanged")
        }
        // compareAndSet lets only one update report the ML config result per ML request (the ML
        // controller sets the flag when its config request reports an update). Delays are
        // milliseconds reported as truncated seconds; for example, 30000 ms becomes 30 and 1500 ms
        // becomes 1. State 2 carries old and new values; state 1 carries none.
        if (components.interstitialController.adTracker.updating.compareAndSet(true, false)) {
            val sched = components.interstitialController.adTracker.analytics
            if (interDelayChanged) {
                sched.reportDelayState(2, TimeUnit.MILLISECONDS.toSeconds(oldInterDelay), TimeUnit.MILLISECONDS.toSeconds(snapshot.interstitialConfig.delay))
            } else {
                sched.reportDelayState(1, null, null)
            }
        }
        if (components.interstitialController.interstitialConfig != snapshot.interstitialConfig) {
            components.interstitialController.interstitialConfig = snapshot.interstitialConfig
            components.interstitialController.settings.setServerEnabled(snapshot.interstitialConfig.isEnabled)
            components.interstitialController.cacheDelay.setStrategy(snapshot.interstitialConfig.retryStrategy.map { it.toLong() })
            components.interstitialController.lanviTecFactory.config = snapshot.interstitialConfig.lanviTecConfig
            components.interstitialController.jalteVoLimiter.config = snapshot.interstitialConfig.gameDataConfig
            // Compare before overwriting the mediator's config: a different network needs a new
            // mediator.
            if (components.interstitialController.mediator.config.adNetwork != snapshot.interstitialConfig.mediatorConfig.adNetwork) {
                components.interstitialController.mediator.mediator = components.interstitialController.mediator.createMediator(snapshot.interstitialConfig.mediatorConfig)
            }
            components.interstitialController.mediator.config = snapshot.interstitialConfig.mediatorConfig
            components.interstitialController.mediator.reporter.payload = snapshot.interstitialConfig.mediatorConfig
            components.interstitialController.auction.paymentClient = snapshot.interstitialConfig.dalvaVelConfig
            components.interstitialController.statsTracker.config = snapshot.interstitialConfig.forceCloseConfig
            components.interstitialController.userActionLimiter.limit = snapshot.interstitialConfig.userActionDelay
        }

        if (components.rewardedController.controllerConfig != snapshot.rewardedConfig) {
            components.rewardedController.controllerConfig = snapshot.rewardedConfig
            components.rewardedController.adSettings.setServerEnabled(snapshot.rewardedConfig.isEnabled)
            components.rewardedController.limits.setStrategy(snapshot.rewardedConfig.retryStrategy.map { (it as Number).toLong() })
            // Same ordering as interstitial: compare before overwriting the mediator's config.
            if (components.rewardedController.mediator.config.adNetwork != snapshot.rewardedConfig.mediatorConfig.adNetwork) {
                components.rewardedController.mediator.mediator = components.rewardedController.mediator.createMediator(snapshot.rewardedConfig.mediatorConfig)
            }
            components.rewardedController.mediator.config = snapshot.rewardedConfig.mediatorConfig
            components.rewardedController.mediator.analytics.payload = snapshot.rewardedConfig.mediatorConfig
            components.rewardedController.dalvaVel.config = snapshot.rewardedConfig.dalvaVelConfig
        }

        // Analytics config and every sink below are set on each snapshot, changed or not.
        components.analyticsController.config = snapshot.analyticsConfig

        bannerConfigSink.config = snapshot.adMob
        interstitialConfigSink.config = snapshot.amazon
        rewardedConfigSink.config = snapshot.bidMachine
        sessionConfigSink.config = snapshot.dtExchange
        analyticsConfigSink.config = snapshot.unity
        adNetworkConfigSink.config = snapshot.ironSource
        consentConfigSink.config = snapshot.inMobi
        priceConfigSink.config = snapshot.verve
        placementConfigSink.config = snapshot.googleAdManager
        experimentConfigSink.config = snapshot.moloco

        // Price ceiling config refresh
        components.priceCeiling.config = snapshot
        // The close button watcher follows the interstitial's force-close config.
        components.extraConfigHolder.config = snapshot.interstitialConfig.forceCloseConfig
    }
}

// The ads wiring's (kind 2) slots under the names this updater reads them by.
private val SdkWiring.bannerController: BannerAdController get() = first as BannerAdController
private val SdkWiring.interstitialController: InterstitialController get() = second as InterstitialController
private val SdkWiring.rewardedController: RewardedLoader get() = third as RewardedLoader
private val SdkWiring.analyticsController: AdsAnalyticsControllerImpl get() = fourth as AdsAnalyticsControllerImpl
private val SdkWiring.commonConfigHolder: RevenueTracker get() = seventh as RevenueTracker
private val SdkWiring.priceCeiling: PriceCeilingManager get() = eighth as PriceCeilingManager
private val SdkWiring.extraConfigHolder: CloseButtonWatcherImpl get() = ninth as CloseButtonWatcherImpl
