/*
 * Turns MAX waterfall info into a WaterfallInfo for one impression, with one attempt per network
 * that MAX actually tried. A null maxInfo gives an empty attempt list.
 */
package ad.mediation

import ads.waterfall.WaterfallInfo
import ads.waterfall.WaterfallNetworkAttempt
import app.ads.AdFormat
import app.ads.impression.ImpressionId
import app.money.MoneyUtils
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxNetworkResponseInfo
import com.lorrafen.ads.AdNetwork

internal abstract class MaxWaterfallMapper {

    companion object {

        fun toWaterfall(
            maxInfo: MaxAdWaterfallInfo?,
            impressionId: ImpressionId,
            format: AdFormat?,
        ): WaterfallInfo {
            // The loaded ad's revenue, in minor units, becomes the ecpm of every attempt. Without
            // a loaded ad it is 0.0.
            val revenue = maxInfo?.loadedAd?.revenue?.let(MoneyUtils::toMinorUnits) ?: 0.0

            val networkAttempts = maxInfo?.networkResponses
                ?.filter {
                    // Let's filter adapters with no loading attempts.
                    it.adLoadState != MaxNetworkResponseInfo.AdLoadState.AD_LOAD_NOT_ATTEMPTED
                }?.map {
                    // Falls back to the network_name credential, then to an empty string, when MAX
                    // gives no mediated network name.
                    val adNetworkName =
                        it.mediatedNetwork.name.ifEmpty { it.credentials.getString("network_name") ?: "" }

                    // Null or UNKNOWN results keep the raw name, so unmapped networks still appear
                    // under their MAX name.
                    val resolvedAdNetworkName = MaxAdNetworkMapper
                        .fromMaxName(adNetworkName)
                        .takeUnless { it == AdNetwork.UNKNOWN }
                        ?.value ?: adNetworkName

                    // isBid is true only for the attempt that loaded an ad.
                    WaterfallNetworkAttempt(
                        adNetworkName = resolvedAdNetworkName,
                        placementName = it.credentials.getString("placement_id") ?: "",
                        ecpm = revenue,
                        isBid = it.adLoadState == MaxNetworkResponseInfo.AdLoadState.AD_LOADED,
                        latency = it.latencyMillis,
                    )
                }.orEmpty()

            return WaterfallInfo(
                format,
                impressionId,
                networkAttempts
            )
        }
    }
}
