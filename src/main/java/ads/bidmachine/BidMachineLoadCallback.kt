/*
 * Receives the outcome of one BidMachine interstitial load and completes the waiting placeBid
 * coroutine, resuming only while it is still active. On success it prices the ad, builds AdData2,
 * an InterstitialEventTracker and a BidMachineInterstitial that takes over the ad, and resumes
 * with loader.createSuccess. On failure it resumes with loader.createFail and the error message.
 */
package ads.bidmachine

import app.ads.impression.AdData2
import app.interstitial3.InterstitialEventTracker
import app.money.MoneyUtils
import app.purchase.InterstitialDalvaVelParams
import bidding.BidResult
import com.lorrafen.ads.AdNetwork
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.interstitial.SimpleInterstitialListener
import io.bidmachine.utils.BMError
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class BidMachineLoadCallback(
    private val fallbackPrice: Double,
    private val loader: BidMachineDalvaVelLoader,
    private val adUnit: InterstitialDalvaVelParams,
    private val startTime: Long,
    private val placement: String,
    private val ad: InterstitialAd,
    private val request: InterstitialRequest,
    private val loading: AtomicBoolean,
    private val continuation: CancellableContinuation<BidResult>,
) : SimpleInterstitialListener() {

    override fun onAdLoaded(ad: InterstitialAd) {
        // The auction price arrives in minor units and is converted back, and with no auction
        // result or price the request floor is used, so a 0.0 floor gives revenue 0.0.
        val price = ad.auctionResult?.price?.let { MoneyUtils.fromMinorUnits(it) } ?: fallbackPrice
        val adData = AdData2(
            adType = loader.sdkContext,
            impressionId = adUnit.impressionId,
            revenue = price,
            createdAt = startTime,
            expiresAt = System.currentTimeMillis(),
            network = AdNetwork.BIDMACHINE_DALVAVEL,
            networkPlacement = placement,
            creativeId = ad.auctionResult?.creativeId
        )

        val analytics = InterstitialEventTracker(
            adInfo = adData,
            revenueTrackingEnabled = true,
            di = loader.adEventTracker,
        )

        val interstitial = BidMachineInterstitial(
            adData = adData,
            analytics = analytics,
            interstitial = this@BidMachineLoadCallback.ad,
            request = request
        )

        val result = loader.createSuccess(
            adUnit = placement,
            price = price,
            ad = interstitial,
        )

        // Cleared before resuming so that a later cancellation no longer destroys an ad that now
        // belongs to the BidMachineInterstitial.
        loading.set(false)
        // If the coroutine was already cancelled, the result is dropped instead of resumed.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoadFailed(ad: InterstitialAd, error: BMError) {
        // No interstitial will own a failed ad, so it is released here while the flag is still
        // set.
        if (loading.get()) {
            this.ad.setListener(null)
            this.ad.destroy()
        }
        val fail = loader.createFail(placement, error.message)
        if (continuation.isActive) {
            continuation.resume(fail)
        }
    }
}
