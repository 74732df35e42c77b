package app.billing.logs

import logging.DebugLogger

/** The logger of the purchase checks. */
object BillingLogs {
    val logger = DebugLogger("BillingValidation", "com.lorrafen.billing.validation")
}
