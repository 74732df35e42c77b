package unityproviders

import app.banner2.BannerSettingsProvider
import app.interstitial5.InterstitialAdLoader
import app.loader.LoaderParams
import bidsource.BidderFactory
import com.lorrafen.ads.AdNetwork
import common.ConsentState
import unity.UnityAdapter

/** Unity Ads as a post-bid bidder of one format: [kind] 0 banner, 1 interstitial, 2 rewarded (ironSource: 0 interstitial, 1 rewarded). */
class UnityDalvaVelProvider(val network: UnityAdapter, val kind: Int) : BidderFactory {
    val adNetwork: AdNetwork get() = network.adNetwork

    /** The interstitial bidder: the post-bid loader over Unity's bid provider of this format. */
    override fun bidder(sessionTracker: app.session2.SessionTracker, trackers: ads.di.TrackerDependencies): bidding.BaseBidder<*>? = if (kind != 1) null else
        InterstitialAdLoader(LoaderParams(BannerSettingsProvider(network, kind), ConsentState(), sessionTracker, trackers), Unit)
}
