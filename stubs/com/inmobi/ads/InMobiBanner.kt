// Stand-in for com.inmobi.ads.InMobiBanner: an InMobi banner view of a placement; a tap reports a click to its listener.
package com.inmobi.ads

import android.content.Context
import android.widget.FrameLayout
import com.inmobi.ads.listeners.BannerAdEventListener

class InMobiBanner(context: Context, val placementId: Long) : FrameLayout(context) {
    private var listener: BannerAdEventListener? = null

    fun setListener(listener: BannerAdEventListener?) {
        this.listener = listener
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
