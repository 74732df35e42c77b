package app.core2

import adnetwork.init.AdNetworkWrapper
import bannernetwork.NetworkConfigUpdate
import bannersink.BannerConfigSink
import app.ads.api.AdsCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import app.config4.ConfigSnapshot
import consentsink.ConsentConfigSink
import experimentsink.ExperimentConfigSink
import interstitiallog.InterstitialLog
import interstitialsink.InterstitialConfigSink
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import placementsink.PlacementConfigSink
import pricesink.PriceConfigSink
import ad.mediation.AdEventListener
import rewardedsink.RewardedConfigSink
import sessionsink.SessionConfigSink
import ui.render.SdkWiring

class ConfigUpdateHandler(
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
        components.commonConfigHolder.config = snapshot.commonConfig
        remoteConfigSink.setConfig(snapshot.eventConfig)

        // Skipped when banner settings are equal, so none of the banner sub-configs are pushed
        // again for an unchanged snapshot.
        if (components.bannerController.remoteSettings != snapshot.bannerSettings) {
            components.bannerController.remoteSettings = snapshot.bannerSettings
            components.bannerController.dalvaVelRevenue?.invoke(snapshot.bannerSettings.dalvaVelConfig)
            components.bannerController.impressionStream.update(snapshot.bannerSettings.impressionConfig)
            components.bannerController.precacheDelay.configure(snapshot.bannerSettings.precacheConfig)
            components.bannerController.floorRequests.floors = snapshot.bannerSettings.floors
            components.bannerController.floorRequests.refresh()
            // Read before networkConfig is overwritten below, because the branches compare the old
            // network against the new one.
            val oldBannerNet = components.bannerController.bannerConfig.networkConfig
            val newBannerNet = snapshot.bannerSettings.network
            // When q_2.j() returns true the network change is applied here; otherwise it is handed
            // off through NetworkConfigUpdate.
            if (q_2.j()) {
                components.bannerController.bannerConfig.networkConfig = newBannerNet
                components.bannerController.bannerConfig.networkHolder.config = newBannerNet
                // A different ad network needs a new adapter: stop, rebuild from the networkConfig
                // already assigned above, then start. Assigning networkConfig after createAdapter
                // would build the adapter from the old network.
                if (oldBannerNet.getAdNetwork() != newBannerNet.adNetwork) {
                    components.bannerController.bannerConfig.stop()
                    components.bannerController.bannerConfig.adapter = components.bannerController.bannerConfig.createAdapter(components.bannerController.bannerConfig.networkConfig)
                    components.bannerController.bannerConfig.start()
                } else if (!oldBannerNet.isEnabled() && newBannerNet.enabled) {
                    components.bannerController.bannerConfig.start()
                } else if (oldBannerNet.isEnabled() && !newBannerNet.enabled) {
                    components.bannerController.bannerConfig.stop()
                }
            } else {
                // Applies the network change on the scheduler from kf.c_2
                tf.g_2(NetworkConfigUpdate(components.bannerController.bannerConfig, newBannerNet), 1).k(kf.c_2.a()).h()
            }
            // Both reporters receive the same reporting config.
            components.bannerController.primaryReporter.config = snapshot.bannerSettings.reportingConfig
            components.bannerController.secondaryReporter.config = snapshot.bannerSettings.reportingConfig
            components.bannerController.adUnitSettingsHolder.configDelegate = newBannerNet.adUnitSettings
            // Listeners are notified last, after every banner sub-config is assigned, so they see
            // the new settings in full.
            components.bannerController.configListener.onConfigChanged(components.bannerController.remoteSettings)
            components.bannerController.configObserver.onConfigChanged(components.bannerController.remoteSettings)
        }

        // Interstitial hot-updates
        val oldInterDelay = components.interstitialController.remoteSettings.interDelay
        val interDelayChanged = oldInterDelay != snapshot.interstitialSettings.interDelay
        if (InterstitialLog.isEnabled) {
            InterstitialLog.logger.log(Level.CONFIG, "[ML] Config updated. inter_delay changed: $interDelayChanged")
        }
        // compareAndSet lets only one update log the warmup result per arming. Delays are
        // milliseconds logged as truncated seconds; for example, 30000 ms becomes 30 and 1500 ms
        // becomes 1. Code 2 carries old and new values; code 1 carries none.
        if (components.interstitialController.delayWarmup.awaitingConfig.compareAndSet(true, false)) {
            val sched = components.interstitialController.delayWarmup.warmupLogger
            if (interDelayChanged) {
                sched.log(2, TimeUnit.MILLISECONDS.toSeconds(oldInterDelay), TimeUnit.MILLISECONDS.toSeconds(snapshot.interstitialSettings.interDelay))
            } else {
                sched.log(1, null, null)
            }
        }
        if (components.interstitialController.remoteSettings != snapshot.interstitialSettings) {
            components.interstitialController.remoteSettings = snapshot.interstitialSettings
            components.interstitialController.impressionStream.update(snapshot.interstitialSettings.impressionConfig)
            components.interstitialController.precacheDelay.configure(snapshot.interstitialSettings.precacheConfig)
            components.interstitialController.showPolicy.config = snapshot.interstitialSettings.showPolicyConfig
            components.interstitialController.loadPolicy.config = snapshot.interstitialSettings.loadPolicyConfig
            if (components.interstitialController.networkController.networkConfig.getAdNetwork() != snapshot.interstitialSettings.network.getAdNetwork()) {
                components.interstitialController.networkController.adapter = components.interstitialController.networkController.createAdapter(snapshot.interstitialSettings.network)
            }
            components.interstitialController.networkController.networkConfig = snapshot.interstitialSettings.network
            components.interstitialController.networkController.networkHolder.config = snapshot.interstitialSettings.network
            components.interstitialController.reporter.config = snapshot.interstitialSettings.reportingConfig
            components.interstitialController.cacheManager.config = snapshot.interstitialSettings.cacheConfig
            components.interstitialController.adUnitSettingsHolder.configDelegate = snapshot.interstitialSettings.network.adUnitSettings()
        }

        if (components.rewardedController.remoteSettings != snapshot.rewardedSettings) {
            components.rewardedController.remoteSettings = snapshot.rewardedSettings
            components.rewardedController.impressionStream.update(snapshot.rewardedSettings.impressionConfig)
            components.rewardedController.precacheDelay.configure(snapshot.rewardedSettings.precacheConfig)
            // Same ordering as interstitial: compare before overwriting networkConfig.
            if (components.rewardedController.networkController.networkConfig.getAdNetwork() != snapshot.rewardedSettings.network.getAdNetwork()) {
                components.rewardedController.networkController.adapter = components.rewardedController.networkController.createAdapter(snapshot.rewardedSettings.network)
            }
            components.rewardedController.networkController.networkConfig = snapshot.rewardedSettings.network
            components.rewardedController.networkController.networkHolder.config = snapshot.rewardedSettings.network
            components.rewardedController.reporter.config = snapshot.rewardedSettings.reportingConfig
            components.rewardedController.adUnitSettingsHolder.configDelegate = snapshot.rewardedSettings.network.adUnitSettings()
        }

        // Analytics config and every sink below are set on each snapshot, changed or not.
        components.analyticsController.config = snapshot.analyticsConfig

        bannerConfigSink.setConfig(snapshot.bannerSinkConfig)
        interstitialConfigSink.setConfig(snapshot.interstitialSinkConfig)
        rewardedConfigSink.setConfig(snapshot.rewardedSinkConfig)
        sessionConfigSink.setConfig(snapshot.sessionSinkConfig)
        analyticsConfigSink.setConfig(snapshot.analyticsSinkConfig)
        adNetworkConfigSink.setConfig(snapshot.adNetworkSinkConfig)
        consentConfigSink.setConfig(snapshot.consentSinkConfig)
        priceConfigSink.setConfig(snapshot.priceSinkConfig)
        placementConfigSink.setConfig(snapshot.placementSinkConfig)
        experimentConfigSink.setConfig(snapshot.experimentSinkConfig)

        // Price ceiling config refresh
        components.enabledFlag.config = snapshot
        // The extra config is taken from the interstitial settings.
        components.extraConfigHolder.config = snapshot.interstitialSettings.extraConfig
    }
}
