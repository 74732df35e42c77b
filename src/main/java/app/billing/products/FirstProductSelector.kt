/*
 * Picks the first product from a list of product details, or null when the list is empty.
 */
package app.billing.products

import com.android.billingclient.api.ProductDetails

internal object FirstProductSelector : (List<ProductDetails>) -> ProductDetails? {
    override fun invoke(products: List<ProductDetails>): ProductDetails? =
        products.firstOrNull()
}
