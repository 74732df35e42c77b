package com.lorrafen.ads.analytics

/**
 * The ads analytics controller. Its [impressionTracker] counts impressions towards the
 * "every N impressions" value event; the analytics config sets N (ConfigObserver kind 0).
 */
class AdsAnalyticsControllerImpl {

    val impressionTracker = ImpressionTracker()

    class ImpressionTracker {
        /** N: the number of impressions counted per value event. */
        var threshold: Int = 0

        var impressions: Int = 0
            private set

        /** A new N starts the count again. */
        fun resetForConfig(threshold: Int) {
            impressions = 0
        }
    }
}
