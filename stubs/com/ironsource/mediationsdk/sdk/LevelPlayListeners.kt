// Stand-in for ironSource's banner and rewarded video listener interfaces (the classic ones and the
// LevelPlay ones, which get the ad's AdInfo).
package com.ironsource.mediationsdk.sdk

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement

/**
 * Fewer callbacks than ironSource's: BannerListener has no onBannerAdClicked or
 * onBannerAdScreenDismissed, RewardedVideoListener no onRewardedVideoAdOpened,
 * LevelPlayBannerListener no onAdScreenDismissed.
 */
interface BannerListener {
    fun onBannerAdLoaded()
    fun onBannerAdLoadFailed(error: IronSourceError)
    fun onBannerAdScreenPresented()
}

interface LevelPlayBannerListener {
    fun onAdLoaded(adInfo: AdInfo?)
    fun onAdLoadFailed(error: IronSourceError)
    fun onAdClicked(adInfo: AdInfo?)
    fun onAdScreenPresented(adInfo: AdInfo?)
}

interface RewardedVideoListener {
    fun onRewardedVideoAvailabilityChanged(available: Boolean)
    fun onRewardedVideoAdStarted()
    fun onRewardedVideoAdEnded()
    fun onRewardedVideoAdClicked(placement: Placement?)
    fun onRewardedVideoAdRewarded(placement: Placement?)
    fun onRewardedVideoAdShowFailed(error: IronSourceError?)
    fun onRewardedVideoAdClosed()
}

interface LevelPlayRewardedVideoBaseListener {
    fun onAdClosed(adInfo: AdInfo?)
}

interface LevelPlayRewardedVideoListener : LevelPlayRewardedVideoBaseListener {
    fun onAdAvailable(adInfo: AdInfo?)
    fun onAdUnavailable()
}
