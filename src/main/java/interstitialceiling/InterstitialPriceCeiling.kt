package interstitialceiling

import app.ads.config.MediatorConfig
import app.analytics3.AnalyticsAttributeProvider
import focus.ParamBundle

/**
 * The interstitial mediator step: the MAX config, and its dependencies in [deps] (the mediator's bidder, the
 * mediator, Amazon, the price ceiling and the show registry); [attributes] carries the config to the events.
 */
class InterstitialPriceCeiling(
    var config: MediatorConfig,
    val deps: ParamBundle,
    val attributes: AnalyticsAttributeProvider,
)
