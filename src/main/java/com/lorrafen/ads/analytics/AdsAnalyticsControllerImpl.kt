package com.lorrafen.ads.analytics

/**
 * The ads analytics controller. Its [impressionTracker] counts impressions towards the
 * "every N impressions" value event; the analytics config sets N (ConfigObserver kind 0).
 */
class AdsAnalyticsControllerImpl() {

    /**
     * The ads wiring's controller: [params] holds the A/B test provider, the session and impression
     * info, the common event info and the analytics config.
     */
    constructor(params: focus.ParamBundle) : this() {
        abTestProvider = params.first
        sessionInfoProvider = params.second
        impressionInfoProvider = params.third
        commonInfoProvider = params.fourth as app.core.MultiHolder
        config = params.fifth
    }

    var abTestProvider: Any? = null
    var sessionInfoProvider: Any? = null
    var impressionInfoProvider: Any? = null
    lateinit var commonInfoProvider: app.core.MultiHolder
    var config: Any? = null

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

    companion object
}
