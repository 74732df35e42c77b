package app.ads.impression

import app.ads.AdFormat
import com.lorrafen.ads.AdNetwork

/** [AdData2] under the argument names InMobi's banner load listener gives it. */
fun AdData(
    adFormat: AdFormat,
    impressionId: ImpressionId,
    priceFloor: Double,
    loadStartTs: Long,
    loadFinishTs: Long,
    adNetwork: AdNetwork,
    placementId: String,
    creativeId: String?,
) = AdData2(adFormat, impressionId, priceFloor, loadStartTs, loadFinishTs, adNetwork, placementId, creativeId, placementId)
