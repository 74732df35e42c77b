package subscription

/**
 * The subscription part of the ads manager's facade (app.ads.AdSource): custom events and the
 * first and last session timestamps, which the analytics side answers.
 */
interface SubscriptionObserver {
    fun trackEvent(eventKey: String?)

    fun getFirstTimestamp(): Long

    fun getLastTimestamp(): Long
}
