// Stand-in for Play Billing's com.android.billingclient.api.Purchase: a purchase as the store
// reports it, read from its JSON.
package com.android.billingclient.api

class Purchase(val originalJson: String, val signature: String) {
    private val json = org.json.JSONObject(originalJson)

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    val purchaseToken: String
        get() = json.optString("purchaseToken", json.optString("token"))

    val orderId: String?
        get() = json.optString("orderId").ifEmpty { null }

    val products: List<String>
        get() = json.optJSONArray("productIds")?.let { a -> List(a.length()) { a.getString(it) } }
            ?: listOfNotNull(json.optString("productId").ifEmpty { null })

    val purchaseTime: Long
        get() = json.optLong("purchaseTime")

    // The JSON's purchaseState: 0 purchased, 4 pending.
    val purchaseState: Int
        get() = when (json.optInt("purchaseState")) { 0 -> PurchaseState.PURCHASED; 4 -> PurchaseState.PENDING; else -> PurchaseState.UNSPECIFIED_STATE }

    /**
     * Settable here so this stub's acknowledgePurchase can flip it; Play Billing's Purchase only
     * reads it from its JSON.
     */
    var isAcknowledged: Boolean = json.optBoolean("acknowledged", true)
        internal set
}
