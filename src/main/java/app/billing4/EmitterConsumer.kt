/*
 * Adapts a Kotlin function that takes a billing client emitter to an RxJava Consumer by forwarding
 * each accept call to it.
 */
package app.billing4

import io.reactivex.functions.Consumer
import io.reactivex.MaybeEmitter as Emitter
import com.android.billingclient.api.BillingClient

internal class EmitterConsumer(
    val function: (Emitter<BillingClient>) -> Unit
) : Consumer<Emitter<BillingClient>> {
    override fun accept(t: Emitter<BillingClient>) {
        function(t)
    }
}
