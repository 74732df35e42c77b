// Stand-in for Unity Ads' banner view (com.unity3d.services.banners.BannerView), its listener,
// error info and sizes: load fills for a placement id and fails for a blank one, through the
// listener; it contacts nothing.
package com.unity3d.services.banners

import android.app.Activity
import android.widget.FrameLayout

class BannerErrorInfo(@JvmField val errorMessage: String?)

class UnityBannerSize(val width: Int, val height: Int) {
    companion object {
        @JvmStatic fun getStandard() = UnityBannerSize(320, 50)
        @JvmStatic fun getLeaderboard() = UnityBannerSize(728, 90)
    }
}

class BannerView(activity: Activity, val placementId: String, val size: UnityBannerSize) : FrameLayout(activity) {
    interface IListener {
        fun onBannerLoaded(bannerView: BannerView)
        fun onBannerShown(bannerView: BannerView)
        fun onBannerClick(bannerView: BannerView)
        fun onBannerFailedToLoad(bannerView: BannerView, errorInfo: BannerErrorInfo)
        fun onBannerLeftApplication(bannerView: BannerView)
    }

    private var listener: IListener? = null

    fun setListener(listener: IListener?) {
        this.listener = listener
    }

    fun load() {
        val l = listener ?: return
        if (placementId.isBlank()) l.onBannerFailedToLoad(this, BannerErrorInfo("No fill")) else l.onBannerLoaded(this)
    }

    fun destroy() {
        listener = null
    }
}
