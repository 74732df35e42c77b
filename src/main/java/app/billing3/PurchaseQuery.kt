/*
 * Fetches purchases of the given product type through the connector's billing client and passes
 * the asynchronous result, along with the emitter, to onPurchasesResponse.
 */
package app.billing3

import billing.BillingConnector
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import io.reactivex.ObservableEmitter as b_2

class PurchaseQuery(
  private val productType: String
) : BillingConnector() {

  override fun subscribe(emitter: b_2<Any>) {
    val params = QueryPurchasesParams.newBuilder()
        .setProductType(productType)
        .build()
    // Throws IllegalArgumentException when billingClient is still null.
    val client = requireNotNull(billingClient)
    client.queryPurchasesAsync(params) { billingResult, purchases ->
      onPurchasesResponse(emitter, billingResult, purchases)
    }
  }

}
