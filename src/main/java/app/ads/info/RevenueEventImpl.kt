package app.ads.info

import android.os.Bundle
import analytics.tracker.AnalyticsTracker

internal data class RevenueEventImpl(
    val type: RevenueEventType,
    override val name: String,
    override val data: Bundle,
    val revenue: Double,
    val currency: String,
    val network: String,
    val adUnitId: String?,
    val placement: String?
) : ExtendedBidInfo {

    /**
     * Set at creation and outside equals, so equal events may differ here.
     */
    override val timestamp: Long = System.currentTimeMillis()

    /**
     * Delegates unchanged to the interface default.
     */
    override fun send(consumer: AnalyticsTracker) {
        super.send(consumer)
    }
}
