/*
 * Turns one Unity Ads load attempt into the result of a suspended coroutine. The constructor
 * captures the bid price, ttl, network ad unit, the loader, the load params and the waiting
 * continuation. On a load, it builds the ad's data, wraps it in a tracker and a UnityRewarded,
 * asks the loader for a BidSuccess and resumes with it. On a failure, it asks the loader for a
 * BidFailure carrying the error name instead.
 */
package ads.unity2;

import app.ads.AdFormat;

import app.ads.impression.AdData2;
import app.ads.impression.ImpressionId;

import ads.rewarded.RewardedAdTracker;

import ads.rewarded2.RewardedAdLoader;

import ads.rewarded.dalvavel.RewardedDalvaVelParams;

import bidding.BidFailure;
import bidding.BidSuccess;

import com.lorrafen.ads.AdNetwork;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public final class UnityLoadListener implements IUnityAdsLoadListener {

    /**
     * Supplies the ad format, the event and session trackers, and the buildResult and
     * createFailure factories that both callbacks use.
     */
    public final RewardedAdLoader bidContext;

    /**
     * The same price goes into the AdData2 and into the BidSuccess, so the two always agree.
     */
    public final double bidPrice;

    public final long ttl;

    public final String networkAdUnit;

    /**
     * Resumed by whichever callback runs, with either a BidSuccess or a BidFailure as the value.
     */
    public final kotlinx.coroutines.CancellableContinuation continuation;

    public final RewardedDalvaVelParams loadStore;

    public UnityLoadListener(double bidPrice, long ttl, RewardedAdLoader rewardedAdLoader, RewardedDalvaVelParams rewardedDalvaVelParams, String networkAdUnit, kotlinx.coroutines.CancellableContinuation cancellableContinuation) {
        this.bidContext = rewardedAdLoader;
        this.loadStore = rewardedDalvaVelParams;
        this.bidPrice = bidPrice;
        this.ttl = ttl;
        this.networkAdUnit = networkAdUnit;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onUnityAdsAdLoaded(String placementId) {
        AdFormat adFormat = this.bidContext.adFormat;
        ImpressionId impressionId = this.loadStore.getImpressionId();
        this.bidContext.monitor.getClass();
        // Stamps the ad with the load moment in epoch milliseconds, next to the ttl, under the
        // UNITY_DALVAVEL network.
        AdData2 adData = new AdData2(adFormat, impressionId, this.bidPrice, this.ttl, System.currentTimeMillis(), AdNetwork.UNITY_DALVAVEL, this.networkAdUnit, (String) null, null, null);
        RewardedAdTracker rewardedAdTracker = new RewardedAdTracker(adData, true, this.bidContext.eventTracker);
        // UnityRewarded always gets a non-null placement; a null id becomes the empty string.
        if (placementId == null) {
            placementId = "";
        }
        UnityRewarded unityRewarded = new UnityRewarded(adData, rewardedAdTracker, this.bidContext.sessionTracker, placementId);
        BidSuccess buildResult = this.bidContext.buildResult(this.networkAdUnit, this.bidPrice, unityRewarded);
        kotlinx.coroutines.CancellableContinuation cancellableContinuation = this.continuation;
        // Resumes only a continuation that is still waiting, so a cancelled or already resumed one
        // is left alone.
        if (cancellableContinuation.isActive()) {
            cancellableContinuation.resumeWith(buildResult);
        }
    }

    @Override
    public final void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
        // Only the error's enum name reaches the failure; the message argument is not passed on. A
        // null error gives the empty string.
        String errorName = unityAdsLoadError != null ? unityAdsLoadError.name() : null;
        BidFailure createFailure = this.bidContext.createFailure(this.networkAdUnit, errorName == null ? "" : errorName);
        kotlinx.coroutines.CancellableContinuation cancellableContinuation = this.continuation;
        if (cancellableContinuation.isActive()) {
            cancellableContinuation.resumeWith(createFailure);
        }
    }
}
