/*
 * An event carrying revenue, currency, network and an optional ad unit and placement; its name,
 * data and creation time answer the event getters.
 */
package app.ads.info

import android.os.Bundle
import analytics.tracker.AnalyticsTracker

internal data class RevenueEventImpl(
    val type: Int,
    private val name: String,
    private val data: Bundle,
    val revenue: Double,
    val currency: String,
    val network: String,
    val adUnitId: String?,
    val placement: String?
) : ExtendedBidInfo {

    private val timestamp: Long = System.currentTimeMillis()

    override fun getName(): String = name

    override fun getData(): Bundle = data

    override fun getTimestamp(): Long = timestamp

    /**
     * This only forwards to the interface's default send, so the behaviour is whatever
     * ExtendedBidInfo defines.
     */
    override fun send(consumer: AnalyticsTracker) {
        super.send(consumer)
    }
}
