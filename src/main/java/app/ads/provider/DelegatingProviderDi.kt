/*
 * Forwards every ProviderDi member to the wrapped providerDi by delegation, and carries an event
 * listener, an optional adapter and a price ceiling provider alongside it.
 */
package app.ads.provider

import ad.mediation.AdEventListener
import pricing.PriceCeilingProvider as PriceCeiling
import applovin.amazon.bridge.AmazonMaxAdapter
import app.ads.di.ProviderDi

internal class DelegatingProviderDi(
    val maxWrapper: AdEventListener,
    val maxConfig: AmazonMaxAdapter?,
    val providerDi: ProviderDi,
    val priceCeiling: PriceCeiling
) : ProviderDi by providerDi
