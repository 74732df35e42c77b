// Stand-in for Unity Ads' UnityAds entry point: initialization for a game id, which completes at
// once through the listener the SDK uses, and fails for a blank game id; shows answer through the
// show listener. It contacts nothing.
package com.unity3d.ads

import android.app.Activity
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

    enum class UnityAdsLoadError { INITIALIZE_FAILED, INVALID_ARGUMENT, NO_FILL }

    /** Loads the placement's ad at once: it fills once the SDK is initialized and the placement id is not blank. */
    @JvmStatic
    fun load(placementId: String, listener: IUnityAdsLoadListener?) {
        when {
            !isInitialized -> listener?.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized")
            placementId.isBlank() -> listener?.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "placement id is blank")
            else -> listener?.onUnityAdsAdLoaded(placementId)
        }
    }

    enum class UnityAdsShowError { NOT_INITIALIZED, INVALID_ARGUMENT, INTERNAL_ERROR }

    enum class UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    /** Shows the placement's ad at once: it starts and completes, or fails before the SDK is initialized. */
    @JvmStatic
    fun show(activity: Activity, placementId: String, listener: IUnityAdsShowListener?) {
        when {
            !isInitialized -> listener?.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_INITIALIZED, "not initialized")
            placementId.isBlank() -> listener?.onUnityAdsShowFailure(placementId, UnityAdsShowError.INVALID_ARGUMENT, "placement id is blank")
            else -> {
                listener?.onUnityAdsShowStart(placementId)
                listener?.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED)
            }
        }
    }
}
