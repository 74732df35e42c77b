/*
 * Carries one ad impression's id, revenue, timing and network details and writes them into an
 * analytics event. In addParams the impression id adds its own params first. Network, placement,
 * revenue and creative follow, with a missing placement or creative written as "unknown". The ad
 * unit and custom floor are written only when an ad unit is present.
 */
package app.ads.impression

import app.ads.AdFormat
import app.ads.info.EventBuilder
import com.lorrafen.ads.AdNetwork

/**
 * Base impression data that writes the impression id, network, placement, revenue, creative,
 * ad unit and custom floor parameters to analytics events.
 */
open class AdData2(
    adType: AdFormat,
    private val impressionId: ImpressionId,
    override val revenue: Double,
    override val createdAt: Long,
    override val expiresAt: Long,
    override val network: AdNetwork,
    override val networkPlacement: String? = null,
    override val creativeId: String? = null,
    open val adUnit: String? = null,
    private val customFloor: Double? = null
) : ImpressionData {

    override val id: ImpressionId
        get() = impressionId

    /**
     * Every format other than BANNER counts as fullscreen.
     */
    override val isFullscreen: Boolean = adType != AdFormat.BANNER
    override val adTypeName: String = adType.label

    override fun addParams(builder: EventBuilder) {
        impressionId.addParams(builder)
        builder.put(network.value, "networkName")
        builder.put(network.version, "networkVersion")
        builder.put(networkPlacement ?: "unknown", "networkPlacement")
        builder.bundle.putDouble("revenue", revenue)
        builder.put(creativeId ?: "unknown", "creativeId")
        
        adUnit?.let {
            builder.put(it, "adunit")
            // When an ad unit is set but no custom floor is, custom_floor is written as the
            // integer -1 rather than left out, so events with an ad unit always carry the key.
            if (customFloor != null) {
                builder.put(customFloor, "custom_floor")
            } else {
                builder.putInt(-1, "custom_floor")
            }
        }
    }
}
