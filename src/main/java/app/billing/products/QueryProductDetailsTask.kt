/*
 * Asks the billing client for the details of the given product ids, all under one product type.
 * The outcome goes, with the emitter, to the handleResponse method inherited from
 * BillingConnector. The billingClient also comes from that base class and must be set before
 * subscribe runs.
 */
package app.billing.products

import billing.BillingConnector
import com.android.billingclient.api.QueryProductDetailsParams
import io.reactivex.ObservableEmitter as ResultEmitter

/**
 * A task for querying product details.
 */
internal class QueryProductDetailsTask(
    private val productIds: List<String>,
    private val productType: String
) : BillingConnector() {

    override fun subscribe(listener: ResultEmitter<Any>) {
        val productList = productIds.mapTo(ArrayList(productIds.size)) {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(productType)
                .build()
        }
        val productDetailsQueryParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        // A null client makes this throw IllegalArgumentException, so no query is sent.
        val client = requireNotNull(billingClient)
        client.queryProductDetailsAsync(productDetailsQueryParams) { billingResult, productDetailsList ->
            handleResponse(listener, billingResult, productDetailsList)
        }
    }
}
