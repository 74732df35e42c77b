/*
 * Purchase event named as a payment when productType is 1, and as a consume for any other value.
 */
package billing3

import com.android.billingclient.api.Purchase

class TransactionFinishedEvent(
    purchase: Purchase,
    productType: Int
) : PurchaseEvent(if (productType == 1) "ESPaymentTransactionFinished" else "ESConsumeTransactionFinished", purchase)
