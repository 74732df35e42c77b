/*
 * Acknowledges one purchase: on subscription it builds params from the purchase token and sends
 * them through the connector's billing client. A PurchaseTaskDispatcher relays the response to the
 * emitter.
 */
package app.billing2

import billing.BillingConnector
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import io.reactivex.ObservableEmitter

class AcknowledgePurchaseAction(val purchase: Purchase) : BillingConnector() {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // Throws IllegalArgumentException if subscribe runs before billingClient is set.
        val client = requireNotNull(billingClient)
        client.acknowledgePurchase(params, PurchaseTaskDispatcher(emitter, this, params, 0))
    }
}
