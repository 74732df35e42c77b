// Stand-in for com.inmobi.ads.InMobiBanner: an InMobi banner view of a placement. load answers on the
// main thread from the request: a placement id fills, 0 fails with no fill; a tap reports a click to
// its listener. It contacts nothing.
package com.inmobi.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.inmobi.ads.listeners.BannerAdEventListener

class InMobiBanner(context: Context, val placementId: Long) : FrameLayout(context) {
    enum class AnimationType { ANIMATION_OFF }

    private var listener: BannerAdEventListener? = null

    fun setListener(listener: BannerAdEventListener?) {
        this.listener = listener
    }

    fun setAnimationType(type: AnimationType) {}

    fun setEnableAutoRefresh(enabled: Boolean) {}

    fun setBannerSize(width: Int, height: Int) {}

    fun load() {
        Handler(Looper.getMainLooper()).post {
            val listener = listener ?: return@post
            if (placementId > 0) {
                listener.onAdLoadSucceeded(this, AdMetaInfo("inmobi-$placementId", 0.0))
            } else {
                listener.onAdLoadFailed(this, InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, "No fill."))
            }
        }
    }

    override fun performClick(): Boolean {
        super.performClick()
        listener?.onAdClicked(this, null)
        return true
    }

    fun destroy() {
        listener = null
    }
}
