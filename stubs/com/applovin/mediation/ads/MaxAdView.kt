// Stand-in for com.applovin.mediation.ads.MaxAdView: a MAX banner view. It keeps its parameters
// and listeners; auto refresh and destroy only change its state. It contacts nothing.
package com.applovin.mediation.ads

import android.app.Activity
import android.widget.FrameLayout
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRequestListener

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

    fun destroy() {
        isDestroyed = true
        adRequestListener = null
    }
}
