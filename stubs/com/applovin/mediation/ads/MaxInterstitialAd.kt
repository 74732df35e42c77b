// Stand-in for com.applovin.mediation.ads.MaxInterstitialAd: keeps its local extra parameters.
package com.applovin.mediation.ads

import android.app.Activity

class MaxInterstitialAd(val adUnitId: String, activity: Activity?) {
    val localExtraParameters: MutableMap<String, Any?> = LinkedHashMap()

    fun setLocalExtraParameter(key: String, value: Any?) {
        localExtraParameters[key] = value
    }
}
