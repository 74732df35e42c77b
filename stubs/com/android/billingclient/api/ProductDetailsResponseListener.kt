// Stand-in for Play Billing's com.android.billingclient.api.ProductDetailsResponseListener.
package com.android.billingclient.api

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}
