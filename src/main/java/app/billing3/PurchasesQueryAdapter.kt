/*
 * Turns a PurchaseQuery into a function that connects it to a given BillingClient.
 */
package app.billing3

import com.android.billingclient.api.BillingClient

private class PurchasesQueryAdapter(
  private val receiver: PurchaseQuery
) : (BillingClient) -> Any? {
  override fun invoke(client: BillingClient) = receiver.connect(client)
}
