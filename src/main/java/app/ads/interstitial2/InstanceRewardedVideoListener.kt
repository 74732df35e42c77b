/*
 * Gives a rewarded-video listener bound to one instance id whose callbacks all do nothing, so
 * subclasses override only the events they handle.
 */
package app.ads.interstitial2

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError

/**
 * RewardedVideoRouter compares instanceId with each incoming callback's id to pick this listener.
 */
abstract class InstanceRewardedVideoListener(val instanceId: String) : ISDemandOnlyRewardedVideoListener {
    override fun onRewardedVideoAdLoadSuccess(instanceId: String) {}

    override fun onRewardedVideoAdLoadFailed(instanceId: String, error: IronSourceError) {}

    override fun onRewardedVideoAdOpened(instanceId: String) {}

    override fun onRewardedVideoAdClosed(instanceId: String) {}

    override fun onRewardedVideoAdRewarded(instanceId: String) {}

    override fun onRewardedVideoAdShowFailed(instanceId: String, error: IronSourceError) {}

    override fun onRewardedVideoAdClicked(instanceId: String) {}
}
