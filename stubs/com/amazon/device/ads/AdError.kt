// Stand-in for com.amazon.device.ads.AdError: why a bid request failed.
package com.amazon.device.ads

class AdError(val code: ErrorCode, val message: String) {
    enum class ErrorCode { NO_FILL, NETWORK_ERROR, REQUEST_ERROR, INTERNAL_ERROR }

    override fun toString(): String = "AdError(code=$code, message=$message)"
}
