package unityproviders

import app.banner2.BannerSettingsProvider
import app.interstitial5.InterstitialAdLoader
import ads.rewarded2.RewardedAdLoader
import app.loader.LoaderParams
import bidsource.BidderFactory
import com.lorrafen.ads.AdNetwork
import common.ConsentState
import unity.UnityAdapter

/** Unity Ads as a post-bid bidder of one format: [kind] 0 banner, 1 interstitial, 2 rewarded (ironSource: 0 interstitial, 1 rewarded). */
class UnityDalvaVelProvider(val network: UnityAdapter, val kind: Int) : BidderFactory {
    val adNetwork: AdNetwork get() = network.adNetwork

    /** The interstitial or rewarded bidder: the post-bid loader of that format over Unity's bid provider of it. */
    override fun bidder(sessionTracker: app.session2.SessionTracker, trackers: ads.di.TrackerDependencies): bidding.BaseBidder<*>? {
        val params = LoaderParams(BannerSettingsProvider(network, kind), ConsentState(), sessionTracker, trackers)
        return when (kind) {
            1 -> InterstitialAdLoader(params, Unit)
            2 -> RewardedAdLoader(params)
            else -> null
        }
    }
}
