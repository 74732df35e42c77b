package app.billing3

import com.android.billingclient.api.Purchase

// Appends the in-app purchases to the subscriptions.
private object MergePurchases : (List<Purchase>, List<Purchase>) -> List<Purchase> {
  /**
   * Subscriptions come first in the result; two empty lists give an empty list.
   */
  override fun invoke(
    inapp: List<Purchase>,
    subs: List<Purchase>
  ) = subs + inapp
}
