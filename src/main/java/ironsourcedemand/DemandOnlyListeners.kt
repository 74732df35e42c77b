package ironsourcedemand

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener
import java.util.concurrent.ConcurrentHashMap

/**
 * ironSource takes one app-wide listener per format in demand-only mode. These pass each callback
 * on to the listener registered for its instance id.
 */
object DemandOnlyListeners {
    val interstitialListeners = ConcurrentHashMap<String, ISDemandOnlyInterstitialListener>()
    val rewardedListeners = ConcurrentHashMap<String, ISDemandOnlyRewardedVideoListener>()

    @JvmField
    val INTERSTITIAL: ISDemandOnlyInterstitialListener = object : ISDemandOnlyInterstitialListener {
        override fun onInterstitialAdReady(instanceId: String) {
            interstitialListeners[instanceId]?.onInterstitialAdReady(instanceId)
        }

        override fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError) {
            interstitialListeners[instanceId]?.onInterstitialAdLoadFailed(instanceId, error)
        }

        override fun onInterstitialAdOpened(instanceId: String) {
            interstitialListeners[instanceId]?.onInterstitialAdOpened(instanceId)
        }

        override fun onInterstitialAdClosed(instanceId: String) {
            interstitialListeners[instanceId]?.onInterstitialAdClosed(instanceId)
        }

        override fun onInterstitialAdShowFailed(instanceId: String, error: IronSourceError) {
            interstitialListeners[instanceId]?.onInterstitialAdShowFailed(instanceId, error)
        }

        override fun onInterstitialAdClicked(instanceId: String) {
            interstitialListeners[instanceId]?.onInterstitialAdClicked(instanceId)
        }
    }

    @JvmField
    val REWARDED: ISDemandOnlyRewardedVideoListener = object : ISDemandOnlyRewardedVideoListener {
        override fun onRewardedVideoAdLoadSuccess(instanceId: String) {
            rewardedListeners[instanceId]?.onRewardedVideoAdLoadSuccess(instanceId)
        }

        override fun onRewardedVideoAdLoadFailed(instanceId: String, error: IronSourceError) {
            rewardedListeners[instanceId]?.onRewardedVideoAdLoadFailed(instanceId, error)
        }

        override fun onRewardedVideoAdOpened(instanceId: String) {
            rewardedListeners[instanceId]?.onRewardedVideoAdOpened(instanceId)
        }

        override fun onRewardedVideoAdClosed(instanceId: String) {
            rewardedListeners[instanceId]?.onRewardedVideoAdClosed(instanceId)
        }

        override fun onRewardedVideoAdShowFailed(instanceId: String, error: IronSourceError) {
            rewardedListeners[instanceId]?.onRewardedVideoAdShowFailed(instanceId, error)
        }

        override fun onRewardedVideoAdClicked(instanceId: String) {
            rewardedListeners[instanceId]?.onRewardedVideoAdClicked(instanceId)
        }

        override fun onRewardedVideoAdRewarded(instanceId: String) {
            rewardedListeners[instanceId]?.onRewardedVideoAdRewarded(instanceId)
        }
    }
}
