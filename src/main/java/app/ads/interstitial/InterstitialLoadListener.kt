/*
 * Resumes a suspended bid request once the InMobi interstitial finishes loading, with a success or
 * failure result built by the adapter. On success it wraps the impression data, a tracker and the
 * loaded ad into a network-specific ad object. On failure it passes only the status message. The
 * kind fixes which adapter, bid parameter and ad types the casts expect, so all of them must match
 * or the casts throw.
 */
package app.ads.interstitial

import app.ads.impression.AdData2 as AdData
import bidding.BaseBidder
import com.lorrafen.ads.AdNetwork
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import kotlinx.coroutines.CancellableContinuation as j_2
import kotlinx.coroutines.CancellableContinuation as k_2
import kotlin.coroutines.resume
import interstitial.NetworkInterstitial
import app.interstitial5.InterstitialAdLoader
import app.purchase.InterstitialDalvaVelParams
import app.interstitial3.InterstitialEventTracker
import ads.rewarded.inmobi.InMobiRewardedAd
import ads.rewarded2.RewardedAdLoader
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import ads.rewarded.RewardedAdTracker

/**
 * kind 0 builds a NetworkInterstitial and expects an InterstitialAdLoader adapter with
 * InterstitialDalvaVelParams; any other kind builds an InMobiRewardedAd and expects a
 * RewardedAdLoader with RewardedDalvaVelParams.
 */
internal class InterstitialLoadListener(
    continuation: k_2<bidding.BidResult>,
    @JvmField val adapter: BaseBidder<*>,
    @JvmField val bid: Any,
    @JvmField val loadTime: Long,
    @JvmField val bidPrice: Double,
    @JvmField val requestId: Long,
    @JvmField val kind: Int
) : InterstitialAdEventListener() {

    /**
     * The j_2 alias names the same CancellableContinuation type as the k_2 constructor parameter,
     * so this is a plain copy of that reference.
     */
    @JvmField val continuation: j_2<bidding.BidResult> = continuation

    override fun onAdLoadSucceeded(ad: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
        when (kind) {
            0 -> {
                // If the waiting caller is no longer active, the loaded ad is dropped and no
                // tracker or result is built.
                if (continuation.isActive) {
                    val dalvaVel = bid as InterstitialDalvaVelParams
                    // The timestamp is taken when this callback fires. loadTime is used only in
                    // string form, both here and as the first argument to createSuccess.
                    val adData = AdData(
                        (adapter as InterstitialAdLoader).sdkContext,
                        dalvaVel.impressionId,
                        bidPrice,
                        requestId,
                        System.currentTimeMillis(),
                        AdNetwork.INMOBI_DALVAVEL,
                        loadTime.toString(),
                        adMetaInfo.creativeID
                    )

                    val adTracker = InterstitialEventTracker(adData, true, adapter.config)
                    // For kind 0 the InMobi object goes straight into the NetworkInterstitial
                    // constructor, and its listener is left unchanged.
                    val adObj = NetworkInterstitial(adData, adTracker, ad)
                    val result = adapter.createSuccess(
                        loadTime.toString(),
                        bidPrice,
                        adObj
                    )
                    // Checked again because cancellation can arrive while the ad objects and
                    // result are being built.
                    if (continuation.isActive) {
                        continuation.resume(result)
                    }
                }
            }

            else -> {
                if (continuation.isActive) {
                    val dalvaVel = bid as RewardedDalvaVelParams
                    val adData = AdData(
                        (adapter as RewardedAdLoader).sdkContext,
                        dalvaVel.impressionId,
                        bidPrice,
                        requestId,
                        System.currentTimeMillis(),
                        AdNetwork.INMOBI_DALVAVEL,
                        loadTime.toString(),
                        adMetaInfo.creativeID
                    )

                    // The rewarded branch takes its logger and session tracker from the
                    // RewardedAdLoader rather than from config.
                    val adTracker = RewardedAdTracker(adData, true, adapter.rewardedLogger)
                    val adObj = InMobiRewardedAd(
                        adData,
                        adTracker,
                        adapter.sessionTracker
                    )

                    adObj.interstitial = ad
                    // Replacing the listener means later display, click, dismiss and reward
                    // callbacks update this rewarded ad's state through kind 1 instead of reaching
                    // this load listener.
                    ad.setListener(InterstitialForwarder(adObj, 1))
                    val result = adapter.createSuccess(
                        loadTime.toString(),
                        bidPrice,
                        adObj
                    )
                    if (continuation.isActive) {
                        continuation.resume(result)
                    }
                }
            }
        }
    }

    override fun onAdLoadFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {
        when (kind) {
            0 -> {
                if (continuation.isActive) {
                    // The status message becomes the failure reason; no ad object is created and
                    // the InMobi instance is not kept.
                    val error = status.message
                    val result = (adapter as InterstitialAdLoader).createFail(
                        loadTime.toString(),
                        error
                    )

                    if (continuation.isActive) {
                        continuation.resume(result)
                    }
                }
            }

            else -> {
                if (continuation.isActive) {
                    val error = status.message
                    // Same flow as kind 0, except the adapter is cast to RewardedAdLoader.
                    val result = (adapter as RewardedAdLoader).createFail(
                        loadTime.toString(),
                        error
                    )

                    if (continuation.isActive) {
                        continuation.resume(result)
                    }
                }
            }
        }
    }

}
