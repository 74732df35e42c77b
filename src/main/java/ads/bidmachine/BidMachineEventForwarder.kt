/*
 * Relays BidMachine impression, click and close callbacks to the owning BidMachineInterstitial as
 * changeState codes 3, 5 and 6, and leaves other listener events to SimpleInterstitialListener.
 */
package ads.bidmachine

import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.SimpleInterstitialListener

internal class BidMachineEventForwarder(
    private val handler: BidMachineInterstitial,
) : SimpleInterstitialListener() {

    override fun onAdImpression(ad: InterstitialAd) {
        handler.changeState(3)
    }

    override fun onAdClicked(ad: InterstitialAd) {
        handler.changeState(5)
    }

    override fun onAdClosed(ad: InterstitialAd, closed: Boolean) {
        handler.changeState(6)
    }
}
