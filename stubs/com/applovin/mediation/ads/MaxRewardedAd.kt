// Stand-in for com.applovin.mediation.ads.MaxRewardedAd: keeps its local extra parameters.
package com.applovin.mediation.ads

import android.app.Activity

class MaxRewardedAd private constructor(val adUnitId: String) {
    val localExtraParameters: MutableMap<String, Any?> = LinkedHashMap()

    fun setLocalExtraParameter(key: String, value: Any?) {
        localExtraParameters[key] = value
    }

    companion object {
        private val instances = HashMap<String, MaxRewardedAd>()

        @JvmStatic
        fun getInstance(adUnitId: String, activity: Activity?): MaxRewardedAd =
            instances.getOrPut(adUnitId) { MaxRewardedAd(adUnitId) }
    }
}
