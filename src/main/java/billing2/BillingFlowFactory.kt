package billing2

import android.app.Activity
import app.billing.products.PurchaseStore
import com.android.billingclient.api.ProductDetails
import jf.g_2
import Jf.h_2
import qf.f_2
import tf.l_2
import uf.J_2
import uf.L_2
import uf.s0_2

class BillingFlowFactory(
  upstream: s0_2,
  private val store: PurchaseStore,
  private val reporter: h_2
) {

  private val upstream: g_2 = upstream

  fun purchaseFlow(activity: Activity, productDetails: ProductDetails, offerToken: String): l_2 {
    // A new LaunchBillingFlow is made per call, so no activity or product is shared between
    // purchases.
    val launched = L_2(LaunchBillingFlow(activity, productDetails, offerToken)).e { upstream }
    // The lambda ends the store's flow for this product id; l_2 decides when it runs.
    return l_2(
      J_2(launched),
      { store.finishPurchaseFlow(productDetails.productId) },
      f_2.c
    )
  }
}
