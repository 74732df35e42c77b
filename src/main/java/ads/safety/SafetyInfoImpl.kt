/*
 * Holds the identifying details of one ad impression and writes them as named parameters onto an
 * event builder.
 */
package ads.safety

import app.ads.impression.ImpressionId
import app.ads.info.EventBuilder

import com.lorrafen.ads.AdNetwork

data class SafetyInfoImpl(
    override val id: ImpressionId,
    override val adType: String,
    override val creativeId: String?,
    override val adSource: String?,
    override val adNetwork: AdNetwork,
    override val networkPlacement: String?
) : SafetyInfo {
    /**
     * The impression id adds its own parameters first; the nullable creative id, ad source and
     * placement are passed to addParam unchanged.
     */
    override fun addTo(builder: EventBuilder) {
        id.addParams(builder)
        builder.addParam(adType, "type")
        builder.addParam(adNetwork.value, "networkName")
        builder.addParam(creativeId, "creativeId")
        builder.addParam(adSource, "ad_source")
        builder.addParam(networkPlacement, "networkPlacement")
    }
}
