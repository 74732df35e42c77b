// Stand-in for Unity Ads' UnityAds entry point: initialization for a game id, which completes at
// once through the listener the SDK uses, and fails for a blank game id. It contacts nothing.
package com.unity3d.ads

import android.content.Context

interface IUnityAdsInitializationListener {
    fun onInitializationComplete()
    fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String)
}

object UnityAds {
    enum class UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }

    @Volatile
    var isInitialized = false
        private set

    @JvmStatic
    fun initialize(context: Context, gameId: String, testMode: Boolean, listener: IUnityAdsInitializationListener?) {
        if (gameId.isBlank()) {
            listener?.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "game id is blank")
            return
        }
        isInitialized = true
        listener?.onInitializationComplete()
    }
}
