package app.ads.bidding

import bidding2.AdAttemptReporter
import app.di.ScopedComponent
import applovin.amazon.bridge.AmazonMaxAdapter
import ad.mediation.AdEventListener
import app.ads.config.MediatorConfig
import pricing.PriceCeiling

/**
 * All ScopedComponent members are forwarded to providerDi; bannerFactory may be null.
 */
class BiddingProviderDelegate(
    private val maxWrapper: AdEventListener,
    private val bannerFactory: AmazonMaxAdapter?,
    private val providerDi: ScopedComponent,
    private val priceCeiling: PriceCeiling,
    private val biddingAttemptLogger: AdAttemptReporter,
    private val mediatorConfig: MediatorConfig,
) : ScopedComponent by providerDi
