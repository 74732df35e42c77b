package androidx.activity

import anr.TimeoutEventProcessor
import com.amazon.aps.ads.activity.ApsInterstitialActivity

/**
 * Steps posted to a thread, picked by kind: 13 updates the close button of an APS interstitial;
 * 19 tells the ANR watchdog that the main thread answered.
 */
class b_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            13 -> (target as ApsInterstitialActivity).updateCloseButton()
            19 -> (target as TimeoutEventProcessor).queue.onNext(Unit)
        }
    }
}
