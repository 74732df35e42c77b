package androidx.activity

import com.amazon.aps.ads.activity.ApsInterstitialActivity

/**
 * Steps posted to a thread, picked by kind: 13 updates the close button of an APS interstitial.
 */
class b_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            13 -> (target as ApsInterstitialActivity).updateCloseButton()
        }
    }
}
