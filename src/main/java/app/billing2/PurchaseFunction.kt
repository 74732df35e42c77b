/*
 * Packs four acknowledge-flow steps into one function type chosen by kind, exposed as the
 * companion constants. Kind 0 keeps purchases that are purchased but not yet acknowledged, 1 wraps
 * a purchase in an AcknowledgePurchaseAction, and 2 logs an error as a warning. Any other kind
 * logs the acknowledged token, which may be null. Both logging kinds return Unit.
 */
package app.billing2

import app.billing.BillingLogger
import com.android.billingclient.api.Purchase
import java.util.logging.Level
import kotlin.jvm.internal.Lambda

class PurchaseFunction(val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            // Example: a purchase still pending, or one already acknowledged, yields false and is
            // filtered out.
            0 -> (p0 as Purchase).let { !it.isAcknowledged && it.purchaseState == Purchase.PurchaseState.PURCHASED }
            1 -> (p0 as Purchase).let { AcknowledgePurchaseAction(it) }
            2 -> {
                val error = p0 as Throwable
                val log = BillingLogger.log
                if (log.enabled) {
                    log.logger.log(Level.WARNING, "Error on purchase acknowledge: ${error.message}")
                }
                Unit
            }
            else -> {
                val purchaseToken = p0 as String?
                val log = BillingLogger.log
                if (log.enabled) {
                    log.logger.log(Level.FINE, "Acknowledged: $purchaseToken")
                }
                Unit
            }
        }
    }

    companion object {
        val PENDING_FILTER = PurchaseFunction(0)
        val PURCHASE_MAPPER = PurchaseFunction(1)
        val ERROR_LOGGER = PurchaseFunction(2)
        val ACK_LOGGER = PurchaseFunction(3)
    }
}
