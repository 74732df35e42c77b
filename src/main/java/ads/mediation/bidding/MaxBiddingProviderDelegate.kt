package ads.mediation.bidding

import ad.mediation.AppLovinAdapter
import app.ads.config.MediatorConfig
import applovin.amazon.bridge.AmazonMaxAdapter
import bidding2.AdAttemptReporter
import pricing.PriceCeilingProvider
import rewardedmediation.RewardedMediatorProvider

/**
 * What a MAX mediator with bidding floors is built from: the MAX wrapper, the Amazon bid it sends
 * along, its provider (clock, session, trackers, app state), the price ceiling, the bidding
 * attempt reporter and the mediator config.
 */
internal class MaxBiddingProviderDelegate(
    val maxWrapper: AppLovinAdapter,
    val mediationHelper: AmazonMaxAdapter,
    val provider: RewardedMediatorProvider,
    val priceCeiling: PriceCeilingProvider,
    val biddingAttemptLogger: AdAttemptReporter,
    val mediatorConfig: MediatorConfig,
)
