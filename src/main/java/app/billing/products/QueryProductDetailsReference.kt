/*
 * Turns a query task into a function that passes a billing client to the task's connect and
 * returns its result.
 */
package app.billing.products

import com.android.billingclient.api.BillingClient

internal class QueryProductDetailsReference(private val receiver: QueryProductDetailsTask)
    : (BillingClient) -> Any? {

    override fun invoke(p0: BillingClient): Any? {
        return receiver.connect(p0)
    }
}
