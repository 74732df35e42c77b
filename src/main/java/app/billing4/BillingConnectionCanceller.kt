/*
 * On cancel, ends the billing client's connection, but only if the client reports that it is
 * ready.
 */
package app.billing4

import com.android.billingclient.api.BillingClient
import io.reactivex.functions.Cancellable

internal class BillingConnectionCanceller(
    private val client: BillingClient
) : Cancellable {

    override fun cancel() {
        if (client.isReady) {
            client.endConnection()
        }
    }
}
