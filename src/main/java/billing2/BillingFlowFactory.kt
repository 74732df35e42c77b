/*
 * Builds a Completable that opens the purchase screen for one product on the first BillingClient
 * the upstream emits, discards the flow's items, and tells the store the purchase flow has
 * finished however the stream ends.
 */
package billing2

import android.app.Activity
import app.billing.products.PurchaseStore
import com.android.billingclient.api.ProductDetails
import billing3.BillingEvent
import com.android.billingclient.api.BillingClient
import io.reactivex.Completable as l_2
import io.reactivex.Observable as g_2
import io.reactivex.subjects.PublishSubject as h_2

class BillingFlowFactory(
  upstream: g_2<BillingClient>,
  private val store: PurchaseStore,
  private val reporter: h_2<BillingEvent>
) {

  private val upstream: g_2<BillingClient> = upstream

  fun purchaseFlow(activity: Activity, productDetails: ProductDetails, offerToken: String): l_2 {
    @Suppress("UNCHECKED_CAST")
    val launched = upstream.take(1).flatMap { PurchaseClientInvoker(LaunchBillingFlow(activity, productDetails, offerToken))(it) as g_2<Any> }
    // doFinally runs on completion, error or dispose, so finishPurchaseFlow gets the product id
    // even when the launch fails or the subscriber cancels.
    return launched.ignoreElements().doFinally { store.finishPurchaseFlow(productDetails.productId) }
  }
}
