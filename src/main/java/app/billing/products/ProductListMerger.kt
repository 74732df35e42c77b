/*
 * Concatenates two product detail lists into one, with the first list's items ahead of the
 * second's and duplicates kept.
 */
package app.billing.products

import com.android.billingclient.api.ProductDetails

internal object ProductListMerger : (List<ProductDetails>, List<ProductDetails>) -> List<ProductDetails> {
    override fun invoke(
        products1: List<ProductDetails>,
        products2: List<ProductDetails>
    ): List<ProductDetails> {
        return products1 + products2
    }
}
