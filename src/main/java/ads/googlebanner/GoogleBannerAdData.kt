package ads.googlebanner

import app.ads.AdFormat
import app.ads.impression.AdData2
import app.ads.impression.ImpressionId
import com.lorrafen.ads.AdNetwork

/** [AdData2] under the argument names Ad Manager's banner listener gives it. */
fun googleAdData2(
    sessionId: AdFormat,
    impressionId: ImpressionId,
    priceFloor: Double,
    bidReceivedTimestamp: Long,
    adRequestTimestamp: Long,
    adNetwork: AdNetwork,
    adUnitId: String,
    responseId: String?,
) = AdData2(sessionId, impressionId, priceFloor, bidReceivedTimestamp, adRequestTimestamp, adNetwork, adUnitId, responseId, adUnitId)
