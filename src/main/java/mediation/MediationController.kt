package mediation

import app.ads.AdType
import app.ads.config4.ConfigManager
import app.config4.InterstitialSnapshot
import app.core2.AppComponents
import app.subscriptions.SwitchableSource
import banner.BannerAdController
import ui.render.SdkWiring

/**
 * The ads module that the ads manager creates once consent allows it, the config enables ads and
 * remove-ads has not been bought: building it wires the price ceiling, trackers, network adapters
 * and the banner, interstitial and rewarded controllers from [adsConfig], attaches each format's
 * controller to its source in [adTypeMap], and follows later config changes of [configManager].
 */
internal class MediationController(
    val component: AppComponents,
    val configManager: ConfigManager,
    val adsConfig: InterstitialSnapshot,
    val adTypeMap: LinkedHashMap<AdType, SwitchableSource>,
) {
    /** The ads module. */
    val module: SdkWiring = SdkWiring(component, configManager, adsConfig, adTypeMap)

    /** The module's banner controller. */
    val bannerManager: BannerAdController
        get() = module.first as BannerAdController
}
