/*
 * Reports the outcome of a billing connection to the emitter. An OK response code delivers the
 * client, any other code becomes an error built from that code, and a service disconnect completes
 * the emitter.
 */
package app.billing4

import app.analytics.adjust.AppUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import io.reactivex.MaybeEmitter as CompletableEmitter

/**
 * Passes the setup result to the emitter while it is still active
 * and ends the client connection otherwise.
 */
internal class BillingSetupListener(
    private val emitter: CompletableEmitter<BillingClient>,
    private val client: BillingClient
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when {
            !emitter.isDisposed -> {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    emitter.onSuccess(client)
                } else {
                    emitter.onError(AppUtils.billingResultFromCode(billingResult.responseCode))
                }
            }
            // The emitter was disposed before setup finished, so nothing will receive the client,
            // and a ready connection is ended here instead.
            client.isReady -> {
                client.endConnection()
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        if (!emitter.isDisposed) {
            emitter.onComplete()
        }
    }
}
