// Stand-in for io.bidmachine.rewarded.RewardedListener and SimpleRewardedListener: the load and
// show callbacks of a BidMachine rewarded ad; the simple listener ignores each one.
package io.bidmachine.rewarded

import io.bidmachine.utils.BMError

interface RewardedListener {
    fun onAdLoaded(ad: RewardedAd)
    fun onAdLoadFailed(ad: RewardedAd, error: BMError)
    fun onAdShown(ad: RewardedAd)
    fun onAdImpression(ad: RewardedAd)
    fun onAdClicked(ad: RewardedAd)
    fun onAdExpired(ad: RewardedAd)
    fun onAdShowFailed(ad: RewardedAd, error: BMError)
    fun onAdClosed(ad: RewardedAd, finished: Boolean)
    fun onAdRewarded(ad: RewardedAd)
}

open class SimpleRewardedListener : RewardedListener {
    override fun onAdLoaded(ad: RewardedAd) {}
    override fun onAdLoadFailed(ad: RewardedAd, error: BMError) {}
    override fun onAdShown(ad: RewardedAd) {}
    override fun onAdImpression(ad: RewardedAd) {}
    override fun onAdClicked(ad: RewardedAd) {}
    override fun onAdExpired(ad: RewardedAd) {}
    override fun onAdShowFailed(ad: RewardedAd, error: BMError) {}
    override fun onAdClosed(ad: RewardedAd, finished: Boolean) {}
    override fun onAdRewarded(ad: RewardedAd) {}
}
