/*
 * Carries one banner request's impression, position and placement label. It also holds the
 * analytics sources read from the screen state at construction.
 */
package app.banner.tracking

import app.consent.ConsentState
import analytics.tracker.AnalyticsTracker
import app.ads.impression.ImpressionData
import app.analytics3.AnalyticsAttributeProvider
import app.core.MultiHolder
import app.placement.Placement2
import app.screen.ScreenState

class BannerRequest2(
    val impression: ImpressionData,
    val position: Placement2,
    val placement: String,
    val bannerInfo: AnalyticsAttributeProvider?,
    val enabled: Boolean,
    di: ScreenState,
) {
    /**
     * Defaults to no banner attributes and enabled = true.
     */
    constructor(
        impression: ImpressionData,
        position: Placement2,
        placement: String,
        di: ScreenState,
    ) : this(impression, position, placement, null, true, di)

    val sdkInfo: ConsentState = di.config
    val logger: AnalyticsTracker = di.dispatcher
    val commonParams: MultiHolder = di.theme
    val requestParams: AnalyticsAttributeProvider = di.header
    val eventParams: AnalyticsAttributeProvider = di.footer

    /**
     * Stays 0 until some caller assigns it.
     */
    var createdAtMillis: Long = 0
}
