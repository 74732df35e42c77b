/*
 * Opens Google Play's purchase screen for one product on top of BillingConnector. subscribe builds
 * the flow parameters and calls launchBillingFlow on the connected client. It then ends the
 * emitter with completion on an OK response, or with an error built from the response code.
 */
package billing2

import android.app.Activity
import billing.BillingConnector
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import java.lang.ref.WeakReference
import io.reactivex.ObservableEmitter as b_2
import app.analytics.adjust.AppUtils

internal class LaunchBillingFlow(activity: Activity, private val productInfo: ProductDetails, private val offerToken: String) :
  BillingConnector() {

  /**
   * Held weakly so this object does not keep the Activity alive; if the Activity is collected
   * before subscribe runs, requireNotNull throws.
   */
  private val activityRef = WeakReference(activity)

  override fun subscribe(callback: b_2<Any>) {
    val productDetailsParamsList = listOf(
      BillingFlowParams.ProductDetailsParams.newBuilder()
          .setProductDetails(productInfo).apply {
            // For one-time products "setOfferToken" shouldn't be called.
            if (productInfo.productType != BillingClient.ProductType.INAPP &&
              offerToken.isNotBlank()
            ) setOfferToken(offerToken)
          }.build())

    val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(
      productDetailsParamsList
    ).build()

    val activity = requireNotNull(activityRef.get())
    val result = requireNotNull(billingClient).launchBillingFlow(
      activity,
      billingFlowParams
    )
    // OK only means the screen was shown; with Play Billing the purchase outcome arrives through
    // the client's purchases-updated listener, not through this emitter.
    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
      callback.onComplete()
    } else {
      callback.onError(AppUtils.billingResultFromCode(result.responseCode))
    }
  }
}
