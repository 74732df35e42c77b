// Stand-in for com.inmobi.ads.InMobiInterstitial: an InMobi full-screen ad of one placement.
// load answers on the main thread: a positive placement id fills, any other fails with no fill.
// show displays the ad, unlocks its rewards (a rewarded ad's listener takes them, an interstitial's
// ignores them), then dismisses it. It contacts nothing.
package com.inmobi.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.inmobi.ads.listeners.InterstitialAdEventListener

class InMobiInterstitial(context: Context, val placementId: Long, private var listener: InterstitialAdEventListener?) {
    private val main = Handler(Looper.getMainLooper())
    private var meta: AdMetaInfo? = null

    fun setListener(listener: InterstitialAdEventListener?) {
        this.listener = listener
    }

    fun isReady(): Boolean = meta != null

    fun load() {
        main.post {
            if (placementId > 0) {
                val info = AdMetaInfo("$placementId-${System.nanoTime()}", 0.0)
                meta = info
                listener?.onAdLoadSucceeded(this, info)
            } else {
                listener?.onAdLoadFailed(this, InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, "No fill"))
            }
        }
    }

    fun show() {
        val info = meta ?: return
        meta = null
        main.post {
            listener?.onAdDisplayed(this, info)
            listener?.onRewardsUnlocked(this, emptyMap())
            listener?.onAdDismissed(this)
        }
    }
}
