/*
 * Adapts a LaunchBillingFlow into a function of BillingClient that returns whatever connect gives
 * for that client.
 */
package billing2

import com.android.billingclient.api.BillingClient

internal class PurchaseClientInvoker(private val receiver: LaunchBillingFlow) : Function1<BillingClient,
    Any?> {
  override fun invoke(p1: BillingClient): Any? = receiver.connect(p1)
}
