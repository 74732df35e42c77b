// Stand-in for ironSource's demand-only listener interfaces: the interstitial and rewarded video
// callbacks, each for one instance id.
package com.ironsource.mediationsdk.sdk

import com.ironsource.mediationsdk.logger.IronSourceError

interface ISDemandOnlyInterstitialListener {
    fun onInterstitialAdReady(instanceId: String)
    fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError)
    fun onInterstitialAdOpened(instanceId: String)
    fun onInterstitialAdClosed(instanceId: String)
    fun onInterstitialAdShowFailed(instanceId: String, error: IronSourceError)
    fun onInterstitialAdClicked(instanceId: String)
}

interface ISDemandOnlyRewardedVideoListener {
    fun onRewardedVideoAdLoadSuccess(instanceId: String)
    fun onRewardedVideoAdLoadFailed(instanceId: String, error: IronSourceError)
    fun onRewardedVideoAdOpened(instanceId: String)
    fun onRewardedVideoAdClosed(instanceId: String)
    fun onRewardedVideoAdShowFailed(instanceId: String, error: IronSourceError)
    fun onRewardedVideoAdClicked(instanceId: String)
    fun onRewardedVideoAdRewarded(instanceId: String)
}
