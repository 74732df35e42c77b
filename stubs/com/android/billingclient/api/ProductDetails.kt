// Stand-in for Play Billing's com.android.billingclient.api.ProductDetails: a product as the store
// describes it, with its subscription offers (null for one-time products).
package com.android.billingclient.api

class ProductDetails(
    val productId: String,
    val productType: String,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class SubscriptionOfferDetails(val offerToken: String)
}
