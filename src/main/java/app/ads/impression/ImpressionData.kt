package app.ads.impression

import app.ads.info.EventBuilder
import com.lorrafen.ads.AdNetwork

/**
 * A loaded ad as analytics sees it: its impression id, revenue, load times, network and creative.
 */
interface ImpressionData {
    val id: ImpressionId
    val revenue: Double
    val createdAt: Long
    val expiresAt: Long
    val network: AdNetwork
    val networkPlacement: String?
    val creativeId: String?
    val isFullscreen: Boolean
    val adTypeName: String

    fun addParams(builder: EventBuilder)
}
