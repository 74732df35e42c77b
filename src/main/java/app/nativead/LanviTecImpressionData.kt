/*
 * Describes one LanviTec native-ad impression for analytics. The ad type and creative id come from
 * the constructor, while the network, a random id, the creation time and zero revenue are fixed
 * for each instance. addParams forwards to fillParams.
 */
package app.nativead

import app.ads.impression.ImpressionData
import app.ads.impression.ImpressionId
import app.ads.impression.RandomImpressionId
import app.ads.info.EventBuilder
import com.lorrafen.ads.AdNetwork

/**
 * As a data class, its equals and copy cover only analyticsAdType and creativeId, so two instances
 * can be equal despite different ids and timestamps.
 */
data class LanviTecImpressionData(

    val analyticsAdType: String,

    override val creativeId: String?

) : ImpressionData {

    /**
     * Network
     */
    override val network: AdNetwork = AdNetwork.LANVITEC

    /**
     * Unique impression id
     */
    override val id: ImpressionId = RandomImpressionId()

    /**
     * Display network placement
     */
    override val networkPlacement: String = "unknown"

    fun rankIndex(): Long = 0

    fun depth(): Long = 0

    override val createdAt: Long = System.currentTimeMillis()

    override val expiresAt: Long = Long.MAX_VALUE

    override val isFullscreen: Boolean = false

    override val adTypeName: String get() = analyticsAdType

    override fun addParams(builder: EventBuilder) = fillParams(builder)

    /**
     * Impression revenue
     */
    override val revenue: Double = 0.0

    fun isCounted(): Boolean = true

    /**
     * Fills impression analytics with data
     */
    fun fillParams(builder: EventBuilder) {
        // A null creativeId is reported as "unknown".
        builder.putParam(creativeId ?: "unknown", "creativeId")
        builder.putParam(analyticsAdType, "ad_type")
    }
}
