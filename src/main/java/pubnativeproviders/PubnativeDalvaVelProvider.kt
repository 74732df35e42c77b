package pubnativeproviders

import ads.di.TrackerDependencies
import ads.interstitial.VerveInterstitialLoader
import ads.pubnative.AdapterModel
import app.loader.LoaderParams
import app.session2.SessionTracker
import bidding.BaseBidder
import bidsource.BidderFactory
import com.lorrafen.ads.AdNetwork
import ads.pubnative.RenmeVanAdapter
import common.ConsentState

/** Verve as a post-bid bidder of one format: [kind] 0 banner, 1 interstitial, 2 rewarded (ironSource: 0 interstitial, 1 rewarded). */
class PubnativeDalvaVelProvider(val network: RenmeVanAdapter, val kind: Int) : BidderFactory {
    val adNetwork: AdNetwork get() = network.adNetwork

    /** The interstitial bidder: the Verve interstitial loader over Verve's bid provider of this format. */
    override fun bidder(sessionTracker: SessionTracker, trackers: TrackerDependencies): BaseBidder<*>? = if (kind != 1) null else
        VerveInterstitialLoader(LoaderParams(AdapterModel(network, kind), ConsentState(), sessionTracker, trackers))
}
