package app.loader

import ads.di.TrackerDependencies
import app.session2.SessionTracker
import bidding.provider.BidProvider
import common.ConsentState

/**
 * What a network's post-bid loader is built from: the network's bid provider, the ads clock, the
 * session tracker for the ads it loads and the ad-event dependencies of its format.
 */
class LoaderParams(
    val provider: BidProvider,
    val calendar: ConsentState,
    val sessionTracker: SessionTracker,
    val trackers: TrackerDependencies,
) {
    // The same parts under the names the AdMob and Verve interstitial loaders read them by.
    val adapterHelper: BidProvider get() = provider
    val dependencies: ConsentState get() = calendar
    val cache: TrackerDependencies get() = trackers
    fun settings(): ConsentState = calendar
    fun factory(): TrackerDependencies = trackers
}
