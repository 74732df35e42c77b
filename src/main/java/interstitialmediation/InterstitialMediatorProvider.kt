package interstitialmediation

import activity.ActivityTracker
import app.money.AppLifecycleTracker
import app.session2.SessionTracker
import network2.NetworkManager
import interstitialdata.InterstitialInfoProvider

/** The interstitial mediator's bidder in the post-bid auction, with what decides whether it may load now. */
class InterstitialMediatorProvider(
    val connectionManager: NetworkManager,
    val activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    val applicationTracker: AppLifecycleTracker,
    val info: InterstitialInfoProvider,
) {
    /** A load needs a connection. */
    fun canLoad(): Boolean = connectionManager.isConnected
}
