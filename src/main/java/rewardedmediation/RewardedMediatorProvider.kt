package rewardedmediation

import activity.ActivityTracker
import app.money.AppLifecycleTracker
import app.session2.SessionTracker
import network2.NetworkManager
import rewardeddata.RewardedInfoProvider

/** The rewarded mediator's bidder in the post-bid auction, with what decides whether it may load now. */
class RewardedMediatorProvider(
    val connectionManager: NetworkManager,
    val activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    val applicationTracker: AppLifecycleTracker,
    val info: RewardedInfoProvider,
) {
    /** A load needs a connection. */
    fun canLoad(): Boolean = connectionManager.isConnected
}
