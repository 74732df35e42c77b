// Stand-in for Play Billing's com.android.billingclient.api.Purchase: a purchase as the store
// reports it.
package com.android.billingclient.api

class Purchase(val originalJson: String, val signature: String) {
    private val json = org.json.JSONObject(originalJson)

    val purchaseToken: String
        get() = json.optString("purchaseToken", json.optString("token"))

    val orderId: String?
        get() = json.optString("orderId").ifEmpty { null }

    val isAcknowledged: Boolean
        get() = json.optBoolean("acknowledged", true)
}
