package billing

import android.app.Activity
import app.rx.EventRelay
import billing3.BillingEvent
import com.android.billingclient.api.ProductDetails

/**
 * A purchase: Play Billing's purchase screen for a product, and the billing events it reports.
 */
interface PurchaseFlow {
    val events: EventRelay<BillingEvent>

    /** Opens the purchase of [details]; [offerToken] picks a subscription offer, empty for none. */
    fun launch(activity: Activity, details: ProductDetails, offerToken: String): Any?
}
