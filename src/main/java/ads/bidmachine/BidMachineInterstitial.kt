/*
 * Wraps a loaded BidMachine InterstitialAd and its request as an InterstitialImpl. Construction
 * attaches a BidMachineEventForwarder so that show-time events reach changeState, and mediation
 * win or loss is reported through the request. destroy detaches the listener, destroys the ad and
 * clears the reference before calling super.destroy.
 */
package ads.bidmachine

import android.app.Activity
import app.ads.impression.AdData2
import app.interstitial3.InterstitialEventTracker
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import io.bidmachine.AdRequest
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialRequest

internal class BidMachineInterstitial(
    adData: AdData2,
    analytics: InterstitialEventTracker,
    interstitial: InterstitialAd,
    request: InterstitialRequest,
) : InterstitialImpl(adData, analytics) {

    private val request: AdRequest = request
    /**
     * Nullable so that destroy can drop it, after which show no longer touches an ad.
     */
    private var interstitialAd: InterstitialAd? = interstitial

    init {
        val listener = BidMachineEventForwarder(handler = this)
        interstitial.setListener(listener)
    }

    override fun onMediationWin(): Boolean {
        request.notifyMediationWin()
        return true
    }

    override fun onMediationLoss(): Boolean {
        request.notifyMediationLoss()
        return true
    }

    /**
     * The ad is shown only when super.show returns true, and the result is then true whether or
     * not an ad remains.
     */
    override fun show(activity: Activity, placement: String): Boolean {
        return super.show(activity, placement)
                && when (val ad = interstitialAd) {
            null -> true
            else -> {
                ad.show()
                true
            }
        }
    }

    override fun destroy() {
        interstitialAd?.setListener(null)
        interstitialAd?.destroy()
        interstitialAd = null

        super.destroy()
    }
}
