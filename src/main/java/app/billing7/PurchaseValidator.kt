/*
 * Decides whether a Play Billing purchase is accepted: a test product can pass early, otherwise
 * the answer comes from e_2.X0 over the public key, the purchase JSON and its signature.
 */
package app.billing7

import android.content.Context
import app.billing.logs.BillingLogs
import com.android.billingclient.api.Purchase
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.util.logging.Level

class PurchaseValidator(val context: Context, val publicKey: String) {

    fun validatePurchase(purchase: Purchase): Boolean {
        // Both must hold: the products include the test id and q_2.f0(context) returns true.
        if (purchase.products.contains("android.test.purchased") && q_2.f0(context)) {
            return true
        }
        // Anything thrown, errors included, becomes false, and it is logged only when the logger
        // is enabled.
        return try {
            e_2.X0(publicKey, purchase.originalJson, purchase.signature)
        } catch (e: Throwable) {
            val debugLogger = BillingLogs.logger
            if (debugLogger.enabled) {
                debugLogger.delegate.log(Level.SEVERE, "Got an exception trying to validate a purchase", e)
            }
            false
        }
    }
}
