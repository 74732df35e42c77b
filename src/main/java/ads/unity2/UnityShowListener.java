package ads.unity2;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Maps Unity show callbacks to numeric events on the rewarded ad: 3 start, 4 failure, 5 click, 6
 * complete, then 7 closed (Unity's completion is the show's last callback).
 */
public final class UnityShowListener implements IUnityAdsShowListener {

    public final UnityRewarded callback;

    public UnityShowListener(UnityRewarded unityRewarded) {
        this.callback = unityRewarded;
    }

    @Override
    public final void onUnityAdsShowClick(String placementId) {
        this.callback.setState(5);
    }

    @Override
    public final void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
        // The completion state is not inspected, so a skipped show and a finished show both send
        // 6.
        this.callback.setState(6);
        this.callback.setState(7);
    }

    @Override
    public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
        this.callback.setState(4);
    }

    @Override
    public final void onUnityAdsShowStart(String placementId) {
        this.callback.setState(3);
    }
}
