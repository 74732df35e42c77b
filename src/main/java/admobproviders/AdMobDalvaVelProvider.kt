package admobproviders

import com.lorrafen.ads.AdNetwork
import admob.AdMobAdapter

/** AdMob as a post-bid bidder of one format: [kind] 0 banner, 1 interstitial, 2 rewarded (ironSource: 0 interstitial, 1 rewarded). */
class AdMobDalvaVelProvider(val network: AdMobAdapter, val kind: Int) {
    val adNetwork: AdNetwork get() = network.adNetwork
}
