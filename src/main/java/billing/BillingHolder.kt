package billing

import com.android.billingclient.api.BillingClient
import io.reactivex.Observable

/** The connected billing client, for [BillingConnector]s to run on. */
interface BillingHolder {
    val clientFlowable: Observable<BillingClient>
}
