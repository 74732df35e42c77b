package app.billing

import logging.DebugLogger

/** The logger of the billing blocks (acknowledging purchases). */
object BillingLogger {
    val log = DebugLogger("Billing", "com.lorrafen.billing")
}
