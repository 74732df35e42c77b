package ads.safety

import app.ads.impression.ImpressionId
import app.ads.info.EventBuilder
import com.lorrafen.ads.AdNetwork

/**
 * What is kept of a shown ad to report it later: its impression, type, creative, source, network
 * and placement.
 */
interface SafetyInfo {
    val id: ImpressionId
    val adType: String
    val creativeId: String?
    val adSource: String?
    val adNetwork: AdNetwork
    val networkPlacement: String?

    fun addTo(builder: EventBuilder)
}
