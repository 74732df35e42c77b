// Stand-in for Play Billing's com.android.billingclient.api.BillingClient. It answers unpaid:
// connecting succeeds (unless a test's own call took the service away), product details come back for the ids asked, no purchase is owned and a
// launched purchase flow never completes. Only a test's own call puts a purchase in [ownedPurchases];
// acknowledging an owned token marks it acknowledged. Answers arrive on the main thread.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

open class BillingClient internal constructor(private val listener: PurchasesUpdatedListener?) {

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

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }
        fun enablePendingPurchases(): Builder = this
        fun build(): BillingClient = BillingClient(listener)
    }

    var isReady: Boolean = false
        private set

    private val main = Handler(Looper.getMainLooper())

    private fun result(code: Int, message: String = "") = BillingResult(code, message)

    private fun notReady() = result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not connected")

    fun startConnection(listener: BillingClientStateListener) {
        isReady = serviceAvailable
        val answer = if (isReady) result(BillingResponseCode.OK) else result(BillingResponseCode.SERVICE_UNAVAILABLE, "Billing service unavailable on device")
        main.post { listener.onBillingSetupFinished(answer) }
    }

    fun endConnection() {
        isReady = false
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val answer = if (!isReady) notReady() else result(BillingResponseCode.OK)
        val details = if (!isReady) emptyList() else params.productList.map {
            val offers = if (it.productType == ProductType.SUBS) listOf(ProductDetails.SubscriptionOfferDetails("${it.productId}-offer")) else null
            ProductDetails(it.productId, it.productType, offers)
        }
        main.post { listener.onProductDetailsResponse(answer, details) }
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val answer = if (!isReady) notReady() else result(BillingResponseCode.OK)
        val owned = if (!isReady) emptyList() else synchronized(ownedPurchases) { ownedPurchases.toList() }
        main.post { listener.onQueryPurchasesResponse(answer, owned) }
    }

    /** Opens no screen: the flow counts as launched and its purchase never completes. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult =
        if (isReady) result(BillingResponseCode.OK) else notReady()

    open fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val owned = synchronized(ownedPurchases) { ownedPurchases.firstOrNull { it.purchaseToken == params.purchaseToken } }
        owned?.isAcknowledged = true
        val answer = if (owned != null) result(BillingResponseCode.OK)
        else result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase owned for ${params.purchaseToken}")
        main.post { listener.onAcknowledgePurchaseResponse(answer) }
    }

    companion object {
        /** Whether the device's billing service answers; only a test's or the example's own call takes it away. */
        @JvmStatic
        var serviceAvailable = true

        /** The purchases the store reports as owned: none, unless a test's own call adds one. */
        @JvmStatic
        val ownedPurchases: MutableList<Purchase> = mutableListOf()

        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder()
    }
}
