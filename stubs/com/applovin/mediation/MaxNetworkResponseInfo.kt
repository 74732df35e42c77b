// Stand-in for com.applovin.mediation.MaxNetworkResponseInfo: one network's answer in a MAX waterfall.
package com.applovin.mediation

import android.os.Bundle

interface MaxNetworkResponseInfo {
    val adLoadState: AdLoadState
    val mediatedNetwork: MaxMediatedNetworkInfo
    val credentials: Bundle
    val latencyMillis: Long
    val error: MaxError?

    enum class AdLoadState { AD_LOAD_NOT_ATTEMPTED, AD_LOADED, FAILED_TO_LOAD }
}
