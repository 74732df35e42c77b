package ads.safety

import app.ads.impression.ImpressionId
import app.ads.info.EventBuilder

import com.lorrafen.ads.AdNetwork

data class SafetyInfoImpl(
    val id: ImpressionId,
    val adType: String,
    val creativeId: String?,
    val adSource: String?,
    val adNetwork: AdNetwork,
    val networkPlacement: String?
) : SafetyInfo {
    /**
     * The impression id adds its own params first. addParam takes the value before the key, and
     * the three nullable fields are passed as they are.
     */
    override fun addTo(builder: EventBuilder) {
        id.addTo(builder)
        builder.addParam(adType, "type")
        builder.addParam(adNetwork, "networkName")
        builder.addParam(creativeId, "creativeId")
        builder.addParam(adSource, "ad_source")
        builder.addParam(networkPlacement, "networkPlacement")
    }
}
