/*
 * Forwards each Unity show callback to its MultiSdkInterstitial as a single state change. The
 * placement id, the completion state and the error details are all dropped.
 */
package app.ads.unity

import app.ads.admob.MultiSdkInterstitial
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

/**
 * Maps Unity show callbacks to numeric states of the interstitial: 3 start, 4 failure, 5 click,
 * 6 complete.
 */
class UnityListener(val callback: MultiSdkInterstitial) : IUnityAdsShowListener {
    override fun onUnityAdsShowClick(placementId: String) {
        callback.changeState(5)
    }

    /**
     * Any completion state reports the same change.
     */
    override fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState) {
        callback.changeState(6)
    }

    override fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String) {
        callback.changeState(4)
    }

    override fun onUnityAdsShowStart(placementId: String) {
        callback.changeState(3)
    }
}
