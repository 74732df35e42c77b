package ironsourceproviders

import adapters.DalvaVelAdapter
import adnetwork.init.AdNetworkWrapper
import ads.rewarded2.RewardedAdLoader
import app.interstitial5.InterstitialAdLoader
import app.ads.dalvavel.DalvaVelConfig
import app.dalvavel.DalvaVelConfigImpl
import app.ironsource2.IronSourceConfig
import app.loader.LoaderParams
import bidsource.BidderFactory
import com.lorrafen.ads.AdNetwork
import common.ConsentState
import ironsource.IronSourceAdapter

/** ironSource as a post-bid bidder of one format: [kind] 0 banner, 1 interstitial, 2 rewarded (ironSource: 0 interstitial, 1 rewarded). */
class IronSourceDalvaVelProvider(val network: IronSourceAdapter, val kind: Int) : BidderFactory {
    val adNetwork: AdNetwork get() = network.adNetwork

    /** The interstitial or rewarded bidder: ironSource's post-bid loader of that format over its bid provider of it. */
    override fun bidder(sessionTracker: app.session2.SessionTracker, trackers: ads.di.TrackerDependencies): bidding.BaseBidder<*>? {
        val params = LoaderParams(IronSourceBidProvider(network, kind), ConsentState(), sessionTracker, trackers)
        return when (kind) {
            0 -> InterstitialAdLoader(params, null)
            1 -> RewardedAdLoader(params)
            else -> null
        }
    }
}

/** ironSource's bid provider of one format (0 interstitial, 1 rewarded): the instance ids by price of its post-bid config. */
class IronSourceBidProvider(network: IronSourceAdapter, private val format: Int) : DalvaVelAdapter(network) {
    override fun getIronSourceConfig(): DalvaVelConfigImpl = ((adapter as AdNetworkWrapper<*>).config as IronSourceConfig)
        .let { if (format == 0) it.dalvaVelInterstitialConfig else it.dalvaVelRewardedConfig }

    override fun a(): DalvaVelConfig = object : DalvaVelConfig {
        override val isEnabled get() = getIronSourceConfig().enabled
        override val auctionConfig get() = getIronSourceConfig().auctionConfig
    }
}
