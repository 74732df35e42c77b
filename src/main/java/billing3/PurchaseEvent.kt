/*
 * Base billing event that copies a purchase's first product id, its purchase time and, when
 * present, its order id into params.
 */
package billing3

import com.android.billingclient.api.Purchase

abstract class PurchaseEvent(
    type: String,
    val purchase: Purchase
) : BillingEvent(type) {

    init {
        params["productId"] = purchase.products[0]
        params["purchaseTime"] = purchase.purchaseTime.toString()
        purchase.orderId?.also { params["orderId"] = it }
    }
}
