package admobproviders

import ads.di.TrackerDependencies
import ads.listener.AdSourceAdapter
import app.ads.admob.AdMobInterLoader
import app.ads.rewarded.AdMobRewardedLoader
import app.loader.LoaderParams
import app.session2.SessionTracker
import bidding.BaseBidder
import bidsource.BidderFactory
import com.lorrafen.ads.AdNetwork
import admob.AdMobAdapter
import common.ConsentState

/** AdMob as a post-bid bidder of one format: [kind] 0 banner, 1 interstitial, 2 rewarded (ironSource: 0 interstitial, 1 rewarded). */
class AdMobDalvaVelProvider(val network: AdMobAdapter, val kind: Int) : BidderFactory {
    val adNetwork: AdNetwork get() = network.adNetwork

    /** The interstitial or rewarded bidder: AdMob's loader of this format over AdMob's bid provider of it. */
    override fun bidder(sessionTracker: SessionTracker, trackers: TrackerDependencies): BaseBidder<*>? {
        val params = LoaderParams(AdSourceAdapter(network, kind), ConsentState(), sessionTracker, trackers)
        return when (kind) {
            1 -> AdMobInterLoader(params)
            2 -> AdMobRewardedLoader(params)
            else -> null
        }
    }
}
