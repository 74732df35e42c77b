// Stand-in for com.amazon.device.ads.DTBAdRequest: answers from the request's own values, on the
// main thread. A request with no size or a blank slot fails; otherwise the first size gets a bid.
package com.amazon.device.ads

import android.os.Handler
import android.os.Looper

class DTBAdRequest {
    private val sizes = ArrayList<DTBAdSize>()
    private val customTargets = LinkedHashMap<String, String>()

    fun putCustomTarget(key: String, value: String) {
        customTargets[key] = value
    }

    fun setSizes(vararg sizes: DTBAdSize) {
        this.sizes.clear()
        this.sizes.addAll(sizes)
    }

    fun loadAd(callback: DTBAdCallback) {
        val size = sizes.firstOrNull()
        Handler(Looper.getMainLooper()).post {
            when {
                size == null -> callback.onFailure(AdError(AdError.ErrorCode.REQUEST_ERROR, "No ad size set"))
                size.slotUUID.isBlank() -> callback.onFailure(AdError(AdError.ErrorCode.NO_FILL, "No fill"))
                else -> callback.onSuccess(DTBAdResponse(size, HashMap(customTargets)))
            }
        }
    }
}
