package bannerceiling

import app.ads.config.BannerMediatorConfig
import app.ads.provider.DelegatingProviderDi
import app.analytics3.AnalyticsAttributeProvider
import applovin.amazon.bridge.BannerMediatorManager

/**
 * The banner's mediator step: the MAX banner config, and the manager of the MAX banner views built
 * from [deps]; [attributes] holds the config for the banner events.
 */
internal class BannerPriceCeiling(
    var config: BannerMediatorConfig,
    val deps: DelegatingProviderDi,
    val attributes: AnalyticsAttributeProvider,
) {
    val manager = BannerMediatorManager(deps)
}
