// Stand-in for com.applovin.mediation.MaxRewardedAdListener: a MAX ad's callbacks plus the reward.
package com.applovin.mediation

interface MaxRewardedAdListener : MaxAdListener {
    fun onUserRewarded(ad: MaxAd, reward: MaxReward)
    fun onRewardedVideoStarted(ad: MaxAd) {}
    fun onRewardedVideoCompleted(ad: MaxAd) {}
}
