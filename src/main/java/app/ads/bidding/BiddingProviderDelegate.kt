package app.ads.bidding

import bidding2.AdAttemptReporter
import app.di.ScopedComponent
import applovin.amazon.bridge.AmazonMaxAdapter
import ad.mediation.AdEventListener
import app.ads.config.MediatorConfig
import pricing.PriceCeilingProvider as PriceCeiling

/**
 * All ScopedComponent members are forwarded to provider; bannerFactory may be null.
 */
class BiddingProviderDelegate internal constructor(
    val maxWrapper: AdEventListener,
    val bannerFactory: AmazonMaxAdapter?,
    val provider: ScopedComponent,
    val priceCeiling: PriceCeiling,
    internal val biddingAttemptLogger: AdAttemptReporter,
    val mediatorConfig: MediatorConfig,
) : ScopedComponent by provider
