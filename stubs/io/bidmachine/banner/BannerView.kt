// Stand-in for io.bidmachine.banner.BannerView: a BidMachine banner view; a tap reports a click to its listener.
package io.bidmachine.banner

import android.content.Context
import android.widget.FrameLayout

class BannerView(context: Context) : FrameLayout(context) {
    private var listener: SimpleBannerListener? = null

    fun setListener(listener: SimpleBannerListener?) {
        this.listener = listener
    }

    override fun performClick(): Boolean {
        super.performClick()
        listener?.onAdClicked(this)
        return true
    }

    fun destroy() {
        listener = null
    }
}
