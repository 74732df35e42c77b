package pubnativeproviders

import com.lorrafen.ads.AdNetwork
import ads.pubnative.RenmeVanAdapter

/** Verve as a post-bid bidder of one format: [kind] 0 banner, 1 interstitial, 2 rewarded (ironSource: 0 interstitial, 1 rewarded). */
class PubnativeDalvaVelProvider(val network: RenmeVanAdapter, val kind: Int) {
    val adNetwork: AdNetwork get() = network.adNetwork
}
