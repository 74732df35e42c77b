/*
 * Relays display, display-failure, click, dismissal and reward callbacks from an InMobi
 * interstitial to a wrapped ad by setting a numeric state on it. The kind picks the target type.
 * Kind 0 casts to NetworkInterstitial and calls changeState. Any other kind casts to
 * InMobiRewardedAd and calls setState, so a mismatched kind throws ClassCastException.
 */
package app.ads.interstitial

import app.subscriptions.Ad
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import interstitial.NetworkInterstitial
import ads.rewarded.inmobi.InMobiRewardedAd

internal class InterstitialForwarder(
    @JvmField val target: Ad,
    @JvmField val kind: Int
) : InterstitialAdEventListener() {

    override fun onAdDisplayed(ad: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
        when (kind) {
            0 -> (target as NetworkInterstitial).changeState(3)
            else -> (target as InMobiRewardedAd).setState(3)

        }
    }

    override fun onAdDisplayFailed(ad: InMobiInterstitial) {
        when (kind) {
            0 -> (target as NetworkInterstitial).changeState(4)
            else -> (target as InMobiRewardedAd).setState(4)
        }
    }

    override fun onAdClicked(
        ad: InMobiInterstitial,
        params: Map<Any, Any>?,
    ) {
        when (kind) {
            0 -> (target as NetworkInterstitial).changeState(5)
            else -> (target as InMobiRewardedAd).setState(5)
        }
    }

    override fun onAdDismissed(ad: InMobiInterstitial) {
        when (kind) {
            // Dismissal codes differ by kind: NetworkInterstitial gets 6, while the rewarded ad
            // gets 7 because its 6 records unlocked rewards.
            0 -> (target as NetworkInterstitial).changeState(6)
            else -> (target as InMobiRewardedAd).setState(7)
        }
    }

    override fun onRewardsUnlocked(
        ad: InMobiInterstitial,
        rewards: Map<Any, Any>?,
    ) {
        when (kind) {
            // Only kind 1 records rewards; every other kind falls back to the base listener.
            1 -> (target as InMobiRewardedAd).setState(6)
            else -> super.onRewardsUnlocked(ad, rewards)
        }
    }
}
