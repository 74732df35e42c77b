package ironsourceproviders

import com.lorrafen.ads.AdNetwork
import ironsource.IronSourceAdapter

/** ironSource as a post-bid bidder of one format: [kind] 0 banner, 1 interstitial, 2 rewarded (ironSource: 0 interstitial, 1 rewarded). */
class IronSourceDalvaVelProvider(val network: IronSourceAdapter, val kind: Int) {
    val adNetwork: AdNetwork get() = network.adNetwork
}
