// Stand-in for ironSource's IronSource entry point (demand-only mode): keeps the app-wide
// interstitial and rewarded listeners and the app key it was started with; loads and shows
// interstitial and rewarded instances through their listeners. It contacts nothing.
package com.ironsource.mediationsdk

import android.app.Activity
import android.content.Context
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener

object IronSource {
    enum class AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    @Volatile
    var interstitialListener: ISDemandOnlyInterstitialListener? = null
        private set

    @Volatile
    var rewardedVideoListener: ISDemandOnlyRewardedVideoListener? = null
        private set

    @Volatile
    var appKey: String? = null
        private set

    @JvmStatic
    fun setISDemandOnlyInterstitialListener(listener: ISDemandOnlyInterstitialListener) {
        interstitialListener = listener
    }

    @JvmStatic
    fun setISDemandOnlyRewardedVideoListener(listener: ISDemandOnlyRewardedVideoListener) {
        rewardedVideoListener = listener
    }

    /** Starts the SDK for [adUnits]; demand-only mode reports no completion. */
    @JvmStatic
    fun initISDemandOnly(context: Context, appKey: String, vararg adUnits: AD_UNIT) {
        this.appKey = appKey
    }

    private val loadedInterstitials = java.util.Collections.newSetFromMap(java.util.concurrent.ConcurrentHashMap<String, Boolean>())

    /** Fills every named instance once the SDK was started; answers through the interstitial listener. */
    @JvmStatic
    fun loadISDemandOnlyInterstitial(activity: Activity, instanceId: String) {
        if (appKey == null || instanceId.isBlank()) {
            interstitialListener?.onInterstitialAdLoadFailed(instanceId, IronSourceError(510, "Load failed: no instance or SDK not started"))
            return
        }
        loadedInterstitials.add(instanceId)
        interstitialListener?.onInterstitialAdReady(instanceId)
    }

    @JvmStatic
    fun isISDemandOnlyInterstitialReady(instanceId: String): Boolean = instanceId in loadedInterstitials

    /** Shows a loaded instance once: opened, then closed. */
    @JvmStatic
    fun showISDemandOnlyInterstitial(instanceId: String) {
        if (!loadedInterstitials.remove(instanceId)) {
            interstitialListener?.onInterstitialAdShowFailed(instanceId, IronSourceError(509, "Show failed: no ad loaded"))
            return
        }
        interstitialListener?.onInterstitialAdOpened(instanceId)
        interstitialListener?.onInterstitialAdClosed(instanceId)
    }

    private val loadedRewarded = java.util.Collections.newSetFromMap(java.util.concurrent.ConcurrentHashMap<String, Boolean>())

    /** Fills every named rewarded instance once the SDK was started; answers through the rewarded listener. */
    @JvmStatic
    fun loadISDemandOnlyRewardedVideo(activity: Activity, instanceId: String) {
        if (appKey == null || instanceId.isBlank()) {
            rewardedVideoListener?.onRewardedVideoAdLoadFailed(instanceId, IronSourceError(510, "Load failed: no instance or SDK not started"))
            return
        }
        loadedRewarded.add(instanceId)
        rewardedVideoListener?.onRewardedVideoAdLoadSuccess(instanceId)
    }

    @JvmStatic
    fun isISDemandOnlyRewardedVideoAvailable(instanceId: String): Boolean = instanceId in loadedRewarded

    /** Shows a loaded rewarded instance once: opened, rewarded, then closed. */
    @JvmStatic
    fun showISDemandOnlyRewardedVideo(instanceId: String) {
        if (!loadedRewarded.remove(instanceId)) {
            rewardedVideoListener?.onRewardedVideoAdShowFailed(instanceId, IronSourceError(509, "Show failed: no ad loaded"))
            return
        }
        rewardedVideoListener?.onRewardedVideoAdOpened(instanceId)
        rewardedVideoListener?.onRewardedVideoAdRewarded(instanceId)
        rewardedVideoListener?.onRewardedVideoAdClosed(instanceId)
    }
}
