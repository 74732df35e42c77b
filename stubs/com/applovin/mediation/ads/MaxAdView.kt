// Stand-in for com.applovin.mediation.ads.MaxAdView: a MAX banner view. It keeps its parameters
// and listeners; auto refresh and destroy only change its state. loadAd answers on the main thread
// as the interstitial stand-in does (a unit id and a floor "jC7Fp" not above the ceiling "mCv4b"
// fill with an ad paying the floor, 1.0 CPM without one), then the loaded banner is displayed and
// pays its revenue; a tap on the view reports a click. It contacts nothing.
package com.applovin.mediation.ads

import android.app.Activity
import android.widget.FrameLayout
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRequestListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxError

open class MaxAdView(
    val adUnitId: String,
    val adFormat: MaxAdFormat,
    activity: Activity,
) : FrameLayout(activity) {

    val extraParameters: MutableMap<String, String?> = LinkedHashMap()
    val localExtraParameters: MutableMap<String, Any?> = LinkedHashMap()
    var adRequestListener: MaxAdRequestListener? = null
        private set
    var isAutoRefreshing: Boolean = true
        private set
    var isDestroyed: Boolean = false
        private set

    fun setExtraParameter(key: String, value: String?) {
        extraParameters[key] = value
    }

    fun setLocalExtraParameter(key: String, value: Any?) {
        localExtraParameters[key] = value
    }

    fun setRequestListener(listener: MaxAdRequestListener?) {
        adRequestListener = listener
    }

    fun stopAutoRefresh() {
        isAutoRefreshing = false
    }

    private var listener: MaxAdViewAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    private var loaded: MaxAd? = null

    init {
        setOnClickListener { loaded?.let { listener?.onAdClicked(it) } }
    }

    fun setListener(listener: MaxAdViewAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {
        revenueListener = listener
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            if (isDestroyed) return@post
            val floor = extraParameters["jC7Fp"]?.toDoubleOrNull()
            val ceiling = extraParameters["mCv4b"]?.toDoubleOrNull()
            if (adUnitId.isBlank() || (floor != null && ceiling != null && floor > ceiling)) {
                listener?.onAdLoadFailed(adUnitId, object : MaxError {
                    override val code = 204
                    override val message = "No Fill"
                    override val waterfall: MaxAdWaterfallInfo? = null
                })
            } else {
                val ad = object : MaxAd {
                    override val adUnitId = this@MaxAdView.adUnitId
                    override val format = adFormat
                    override val revenue = (floor ?: 1.0) / 1000.0
                    override val networkName = "AppLovin"
                    override val networkPlacement: String? = adUnitId
                    override val creativeId: String? = null
                    override val placement: String? = null
                    override val waterfall: MaxAdWaterfallInfo? = null
                }
                loaded = ad
                listener?.onAdLoaded(ad)
                listener?.onAdDisplayed(ad)
                revenueListener?.onAdRevenuePaid(ad)
            }
        }
    }

    fun destroy() {
        isDestroyed = true
        adRequestListener = null
        listener = null
        revenueListener = null
    }
}
