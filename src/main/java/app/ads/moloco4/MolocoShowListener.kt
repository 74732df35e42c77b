/*
 * Forwards show events of one Moloco interstitial to its MultiSdkInterstitial as numeric states:
 * shown 3, clicked 5, hidden 6. A show failure sets 4 if the ad is already showing, otherwise 1.
 */
package app.ads.moloco4

import app.ads.admob.MultiSdkInterstitial
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

class MolocoShowListener(
    val callback: MultiSdkInterstitial
) : InterstitialAdShowListener {
    override fun onAdClicked(ad: MolocoAd) {
        callback.changeState(5)
    }

    override fun onAdHidden(ad: MolocoAd) {
        callback.changeState(6)
    }

    override fun onAdShowFailed(error: MolocoAdError) {
        if (callback.isShowing()) {
            callback.changeState(4)
        } else {
            callback.changeState(1)
        }
    }

    override fun onAdShowSuccess(ad: MolocoAd) {
        callback.changeState(3)
    }
}
