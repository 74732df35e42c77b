// Stand-in for com.applovin.mediation.ads.MaxInterstitialAd: keeps its local extra parameters.
// loadAd answers on the main thread from the request's own values: a unit id and a custom floor
// ("jC7Fp", a CPM) not above the price ceiling ("mCv4b") fill with an ad whose impression pays the
// floor (1.0 CPM without one); otherwise the load fails with no fill. showAd displays the ad, pays
// its revenue and closes it. It contacts nothing.
package com.applovin.mediation.ads

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxMediatedNetworkInfo
import com.applovin.mediation.MaxNetworkResponseInfo

class MaxInterstitialAd(val adUnitId: String, activity: Activity?) {
    val localExtraParameters: MutableMap<String, Any?> = LinkedHashMap()
    val extraParameters: MutableMap<String, String?> = LinkedHashMap()

    private val main = Handler(Looper.getMainLooper())
    private var listener: MaxAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    private var loaded: MaxAd? = null
    private var destroyed = false

    val isReady: Boolean
        get() = loaded != null && !destroyed

    fun setLocalExtraParameter(key: String, value: Any?) {
        localExtraParameters[key] = value
    }

    fun setExtraParameter(key: String, value: String?) {
        extraParameters[key] = value
    }

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {
        revenueListener = listener
    }

    /**
     * Unlike MAX, which asks its mediated networks over the network, the result here depends only
     * on the unit id and two extra parameters, and the waterfall always lists one AppLovin
     * response.
     */
    fun loadAd() {
        val started = System.currentTimeMillis()
        main.post {
            if (destroyed) return@post
            val floor = extraParameters["jC7Fp"]?.toDoubleOrNull()
            val ceiling = extraParameters["mCv4b"]?.toDoubleOrNull()
            val latency = System.currentTimeMillis() - started
            if (adUnitId.isBlank() || (floor != null && ceiling != null && floor > ceiling)) {
                listener?.onAdLoadFailed(adUnitId, LoadError(204, "No Fill", Waterfall(null, FAILED, latency)))
            } else {
                val ad = LoadedAd(adUnitId, (floor ?: 1.0) / 1000.0, latency)
                loaded = ad
                listener?.onAdLoaded(ad)
            }
        }
    }

    /**
     * Displayed, revenue and hidden all fire in one main-thread turn, and nothing appears on
     * screen; real MAX shows a full-screen ad and sends onAdHidden only when the user closes it.
     */
    fun showAd() {
        val ad = loaded ?: return
        loaded = null
        main.post {
            if (destroyed) return@post
            listener?.onAdDisplayed(ad)
            revenueListener?.onAdRevenuePaid(ad)
            listener?.onAdHidden(ad)
        }
    }

    fun destroy() {
        destroyed = true
        loaded = null
        listener = null
        revenueListener = null
    }

    private class LoadedAd(override val adUnitId: String, override val revenue: Double, latency: Long) : MaxAd {
        override val format: MaxAdFormat = MaxAdFormat.INTERSTITIAL
        override val networkName: String = "AppLovin"
        override val networkPlacement: String? = adUnitId
        override val creativeId: String? = null
        override val placement: String? = null
        override val waterfall: MaxAdWaterfallInfo = Waterfall(this, LOADED, latency)
    }

    private class LoadError(
        override val code: Int,
        override val message: String,
        override val waterfall: MaxAdWaterfallInfo?,
    ) : MaxError

    private class Waterfall(
        override val loadedAd: MaxAd?,
        state: MaxNetworkResponseInfo.AdLoadState,
        override val latencyMillis: Long,
    ) : MaxAdWaterfallInfo {
        override val networkResponses: List<MaxNetworkResponseInfo> = listOf(Response(state, latencyMillis))
    }

    private class Response(
        override val adLoadState: MaxNetworkResponseInfo.AdLoadState,
        override val latencyMillis: Long,
    ) : MaxNetworkResponseInfo {
        override val mediatedNetwork: MaxMediatedNetworkInfo = object : MaxMediatedNetworkInfo {
            override val name: String = "AppLovin"
        }
        override val credentials: Bundle = Bundle()
        override val error: MaxError? = null
    }

    private companion object {
        val LOADED = MaxNetworkResponseInfo.AdLoadState.AD_LOADED
        val FAILED = MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD
    }
}
