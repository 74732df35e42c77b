// Stand-in for ironSource's IronSource entry point (demand-only mode): keeps the app-wide
// interstitial and rewarded listeners and the app key it was started with. It contacts nothing.
package com.ironsource.mediationsdk

import android.content.Context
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
}
