package gaminterstitial

import ads.di.TrackerDependencies
import app.interstitial5.GoogleAdManagerDalvaVelProvider
import app.interstitial5.InterstitialAdLoader
import app.loader.LoaderParams
import app.session2.SessionTracker
import bidsource.BidderFactory
import com.lorrafen.ads.AdNetwork
import common.ConsentState
import gam.GoogleAdManagerAdapter

/** Google Ad Manager as a post-bid bidder of interstitial ads: the Ad Manager branch of the interstitial loader. */
internal class GoogleAdManagerInterstitialProvider(val network: GoogleAdManagerAdapter) : BidderFactory {
    val adNetwork: AdNetwork get() = network.adNetwork

    override fun bidder(sessionTracker: SessionTracker, trackers: TrackerDependencies) =
        InterstitialAdLoader(LoaderParams(GoogleAdManagerDalvaVelProvider(network), ConsentState(), sessionTracker, trackers))
}
