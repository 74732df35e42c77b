/*
 * Gives rewarded listeners fixed no-op handlers for video start and completion, which subclasses
 * cannot override, plus an empty onUserRewarded they may replace.
 */
package rewarded

import app.helpers.AdUtils
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

internal abstract class RewardedListenerBase : AdUtils(), MaxRewardedAdListener {

    final override fun onRewardedVideoStarted(ad: MaxAd) {
        // Do nothing.
    }

    final override fun onRewardedVideoCompleted(ad: MaxAd) {
        // Do nothing.
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {}

}
