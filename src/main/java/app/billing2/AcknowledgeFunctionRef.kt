/*
 * Bound function reference that casts its argument to BillingClient and returns what connect gives
 * on the AcknowledgePurchaseAction held as receiver.
 */
package app.billing2

import com.android.billingclient.api.BillingClient
import kotlin.jvm.internal.FunctionReferenceImpl

class AcknowledgeFunctionRef(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        val client = p0 as BillingClient
        return (receiver as AcknowledgePurchaseAction).connect(client)
    }
}
