package app.ads.moloco3

import com.lorrafen.ads.AdNetwork

/** The Moloco banner's bid provider, under the name its loader uses. */
typealias ConsentManager = ProviderAdapter

/** The post-bid network whose banners the provider's loader brings. */
val ProviderAdapter.network: AdNetwork get() = (this as bidding.provider.BidProvider).adNetwork
