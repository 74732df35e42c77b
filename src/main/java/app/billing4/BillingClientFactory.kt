/*
 * Builds a BillingClient with the purchase listener and pending purchases enabled. It starts the
 * connection so the setup result reports to the emitter, and sets a canceller so that disposing
 * the emitter ends the connection.
 */
package app.billing4

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import io.reactivex.MaybeEmitter as CompletableEmitter

internal class BillingClientFactory(
    private val context: Context,
    private val listener: PurchasesUpdatedListener
) : (CompletableEmitter<BillingClient>) -> Unit {

    override fun invoke(emitter: CompletableEmitter<BillingClient>) {
        BillingClient.newBuilder(context)
            .setListener(listener)
            .enablePendingPurchases()
            .build()
            .apply { startConnection(BillingSetupListener(emitter, this)) }
            .also { emitter.setCancellable(BillingConnectionCanceller(it)) }
    }
}
