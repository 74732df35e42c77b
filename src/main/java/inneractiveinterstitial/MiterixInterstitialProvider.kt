package inneractiveinterstitial

import ads.miterix2.MiterixInterstitialLoader
import ads.miterix2.SessionProvider
import app.loader.LoaderParams
import bidsource.BidderFactory
import com.lorrafen.ads.AdNetwork
import common.ConsentState
import init.FyberAdapter

/** Fyber as a post-bid bidder of interstitial ads: its bid provider reads the interstitial post-bid config. */
internal class MiterixInterstitialProvider(val network: FyberAdapter) : BidderFactory {
    val adNetwork: AdNetwork get() = network.adNetwork

    override fun bidder(sessionTracker: app.session2.SessionTracker, trackers: ads.di.TrackerDependencies) =
        MiterixInterstitialLoader(LoaderParams(SessionProvider(network), ConsentState(), sessionTracker, trackers))
}
