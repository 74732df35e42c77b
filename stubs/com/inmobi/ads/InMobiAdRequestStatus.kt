// Stand-in for com.inmobi.ads.InMobiAdRequestStatus: why an InMobi load failed.
package com.inmobi.ads

class InMobiAdRequestStatus(val statusCode: StatusCode, val message: String?) {
    enum class StatusCode { NO_FILL, NETWORK_UNREACHABLE, INTERNAL_ERROR }
}
