// Stand-in for com.amazon.device.ads.DTBAdCallback.
package com.amazon.device.ads

interface DTBAdCallback {
    fun onFailure(adError: AdError)

    fun onSuccess(dtbAdResponse: DTBAdResponse)
}
