// Stand-in for Play Billing's com.android.billingclient.api.BillingClient. It answers unpaid: no
// purchase is owned here, so acknowledging any token reports ITEM_NOT_OWNED, on the main thread.
package com.android.billingclient.api

import android.os.Handler
import android.os.Looper

open class BillingClient {

    object BillingResponseCode {
        const val SERVICE_TIMEOUT = -3
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
        const val NETWORK_ERROR = 12
    }

    open fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val result = BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No purchase owned for ${params.purchaseToken}")
        Handler(Looper.getMainLooper()).post { listener.onAcknowledgePurchaseResponse(result) }
    }
}
