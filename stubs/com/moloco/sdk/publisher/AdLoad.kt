// Stand-in for com.moloco.sdk.publisher.AdLoad: an ad that loads for its ad unit. A load fills (on
// the main thread) for an ad unit id that isn't blank and fails for a blank one; it contacts nothing.
package com.moloco.sdk.publisher

import android.os.Handler
import android.os.Looper

interface AdLoad {
    val adUnitId: String

    interface Listener {
        fun onAdLoadSuccess(molocoAd: MolocoAd)

        fun onAdLoadFailed(molocoAdError: MolocoAdError)
    }

    fun load(bidResponse: String?, listener: Listener?) {
        Handler(Looper.getMainLooper()).post {
            if (adUnitId.isBlank()) listener?.onAdLoadFailed(MolocoAdError(adUnitId, "no fill"))
            else listener?.onAdLoadSuccess(createAdInfo(adUnitId))
        }
    }
}

enum class AdFormatType { BANNER, INTERSTITIAL, REWARDED }
