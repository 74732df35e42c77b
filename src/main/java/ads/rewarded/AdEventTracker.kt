package ads.rewarded

/**
 * The analytics events of one shown rewarded ad.
 */
interface AdEventTracker {
    fun trackClick(placement: String)

    fun trackImpression(placement: String)

    fun trackViewFailed(placement: String)

    fun trackStateFix(issue: String)

    fun trackClosed(placement: String)

    fun trackRevenueToken(placement: String)

    fun trackFinished(placement: String)

    fun trackExpired()
}
