package app.billing.products

/** Keeps which products have a purchase flow open. */
interface PurchaseStore {
    /** Ends the purchase flow of [productId]. */
    fun finishPurchaseFlow(productId: String)
}
