package app.ads.interstitial

import addata.AdData
import bidding.BaseBidder
import com.lorrafen.ads.AdNetwork
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import hg.j_2
import hg.k_2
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
    continuation: k_2,
    @JvmField val adapter: BaseBidder<*>,
    @JvmField val bid: Any,
    @JvmField val loadTime: Long,
    @JvmField val bidPrice: Double,
    @JvmField val requestId: Long,
    @JvmField val kind: Int
) : InterstitialAdEventListener() {

    @JvmField val continuation: j_2 = continuation

    override fun onAdLoadSucceeded(ad: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
        when (kind) {
            0 -> {
                // An inactive continuation means the caller no longer waits, so nothing is built.
                if (continuation.isActive) {
                    val dalvaVel = bid as InterstitialDalvaVelParams
                    // The stored timestamp is the wall-clock time of load success, and loadTime is
                    // passed on as text.
                    val adData = AdData(
                        (adapter as InterstitialAdLoader).format,
                        dalvaVel.impressionId,
                        bidPrice,
                        requestId,
                        System.currentTimeMillis(),
                        AdNetwork.INMOBI_DALVAVEL,
                        loadTime.toString(),
                        adMetaInfo.creativeID
                    )

                    val adTracker = InterstitialEventTracker(adData, true, adapter.eventTracker)
                    val adObj = NetworkInterstitial(adData, adTracker, ad)
                    val result = adapter.createSuccess(
                        loadTime.toString(),
                        bidPrice,
                        adObj
                    )
                    // Checked again right before resuming, because the continuation can stop being
                    // active while the ad object is built.
                    if (continuation.isActive) {
                        continuation.resumeWith(result)
                    }
                }
            }

            else -> {
                if (continuation.isActive) {
                    val dalvaVel = bid as RewardedDalvaVelParams
                    val adData = AdData(
                        (adapter as RewardedAdLoader).format,
                        dalvaVel.impressionId,
                        bidPrice,
                        requestId,
                        System.currentTimeMillis(),
                        AdNetwork.INMOBI_DALVAVEL,
                        loadTime.toString(),
                        adMetaInfo.creativeID
                    )

                    val adTracker = RewardedAdTracker(adData, true, adapter.eventTracker)
                    val adObj = InMobiRewardedAd(
                        adData,
                        adTracker,
                        adapter.sessionTracker
                    )

                    // The rewarded ad keeps the loaded InMobiInterstitial and routes its later
                    // display, click, dismiss and reward events through a kind 1 forwarder.
                    adObj.interstitial = ad
                    ad.setListener(InterstitialForwarder(adObj, 1))
                    val result = adapter.createSuccess(
                        loadTime.toString(),
                        bidPrice,
                        adObj
                    )
                    if (continuation.isActive) {
                        continuation.resumeWith(result)
                    }
                }
            }
        }
    }

    override fun onAdLoadFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {
        when (kind) {
            0 -> {
                if (continuation.isActive) {
                    // The request status message becomes the failure reason reported to the
                    // loader.
                    val error = status.message
                    val result = (adapter as InterstitialAdLoader).createFailure(
                        loadTime.toString(),
                        error
                    )

                    if (continuation.isActive) {
                        continuation.resumeWith(result)
                    }
                }
            }

            else -> {
                if (continuation.isActive) {
                    val error = status.message
                    val result = (adapter as RewardedAdLoader).createFailure(
                        loadTime.toString(),
                        error
                    )

                    if (continuation.isActive) {
                        continuation.resumeWith(result)
                    }
                }
            }
        }
    }

}
