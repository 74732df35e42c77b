package app.config4

import adconfig.AdConfig
import app.analytics.config.AnalyticsConfig
import app.interstitial4.InterstitialConfigImpl
import app.maxconfig.MaxConfigImpl
import app.rewarded.config.RewardedConfig
import app.testing.TestingConfig
import bannerconfig.AdLoadResult
import com.lorrafen.ads.AdNetwork

/**
 * The whole ads config as MediationResponseMapper maps it from the remote config: the mediator,
 * every post-bid network, the banner, interstitial and rewarded settings, analytics and testing.
 * The config flow hands it on as its [ConsentSource]; PriceCeilingManager and ConfigObserver read it.
 */
internal data class InterstitialSnapshot(
    val isEnabled: Boolean,
    val adNetwork: AdNetwork,
    val maxConfig: MaxConfigImpl,
    val adMob: AdConfig,
    val amazon: AdConfig,
    val bidMachine: AdConfig,
    val unity: AdConfig,
    val ironSource: AdConfig,
    val inMobi: AdConfig,
    val verve: AdConfig,
    val googleAdManager: AdConfig,
    val dtExchange: AdConfig,
    val moloco: AdConfig,
    val bannerConfig: AdLoadResult,
    val interstitialConfig: InterstitialConfigImpl,
    val rewardedConfig: RewardedConfig,
    val analyticsConfig: AnalyticsConfig,
    val testingConfig: TestingConfig,
) : ConsentSource
