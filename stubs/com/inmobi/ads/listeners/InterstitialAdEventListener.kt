// Stand-in for com.inmobi.ads.listeners.InterstitialAdEventListener: the callbacks of an InMobi
// full-screen ad.
package com.inmobi.ads.listeners

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial

/**
 * Unlike InMobi's listener, this stub has no onAdWillDisplay or onUserLeftApplication callback.
 */
abstract class InterstitialAdEventListener {
    open fun onAdLoadSucceeded(ad: InMobiInterstitial, adMetaInfo: AdMetaInfo) {}
    open fun onAdLoadFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {}
    open fun onAdDisplayed(ad: InMobiInterstitial, adMetaInfo: AdMetaInfo) {}
    open fun onAdDisplayFailed(ad: InMobiInterstitial) {}
    open fun onAdClicked(ad: InMobiInterstitial, params: Map<Any, Any>?) {}
    open fun onAdDismissed(ad: InMobiInterstitial) {}
    open fun onRewardsUnlocked(ad: InMobiInterstitial, rewards: Map<Any, Any>?) {}
}
