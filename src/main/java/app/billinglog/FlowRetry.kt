package app.billinglog

import logging.DebugLogger

/** The logger of the billing client's connection. */
object FlowRetry {
    val log = DebugLogger("BillingClient", "com.lorrafen.billing.client")
}
