// Stand-in for com.moloco.sdk.publisher.Banner: a Moloco banner view for one ad unit. It loads like
// every Moloco ad (AdLoad); once shown on screen with a show listener set it reports the show, and a
// tap reports a click, on the main thread. It contacts nothing.
package com.moloco.sdk.publisher

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class Banner(context: Context, override val adUnitId: String) : FrameLayout(context), AdLoad {
    private var showListener: BannerAdShowListener? = null

    init {
        setOnClickListener { showListener?.onAdClicked(createAdInfo(adUnitId)) }
    }

    fun setAdShowListener(listener: BannerAdShowListener?) {
        showListener = listener
        Handler(Looper.getMainLooper()).post {
            if (isAttachedToWindow) showListener?.onAdShowSuccess(createAdInfo(adUnitId))
        }
    }

    fun destroy() {
        showListener = null
    }
}
