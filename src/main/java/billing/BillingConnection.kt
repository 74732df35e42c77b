package billing

/** Told when its billing client has connected and is ready. */
interface BillingConnection {
    fun onClientReady()
}
