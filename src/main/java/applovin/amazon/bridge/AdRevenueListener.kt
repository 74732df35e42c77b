/*
 * Reports paid revenue for a MAX banner: each onAdRevenuePaid passes the MaxAd, the banner format,
 * the stored request id, request time and custom floor to h_2.h, then sends the result with the
 * attribute provider to the manager's event sender as an AppLovinAdapter.
 */
package applovin.amazon.bridge

import ad.mediation.AppLovinAdapter
import app.ads.AdFormat
import app.ads.impression.ImpressionId
import app.analytics3.AnalyticsAttributeProvider
import banner2.BannerMediatorParams
import com.amazon.aps.ads.util.adview.h_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener

internal class AdRevenueListener(
    val manager: BannerMediatorManager,
    val adRequest: ImpressionId,
    val timestamp: Long,
    val callback: BannerMediatorParams,
    val attributeProvider: AnalyticsAttributeProvider,
) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        // BannerLoadListener passes the current time in this slot, while this call passes -1L.
        val result =
            h_2.h(
                ad,
                AdFormat.BANNER,
                adRequest,
                timestamp,
                -1L,
                callback.customFloor,
                null,
            )
        (manager.eventSender as AppLovinAdapter).trackImpression(result, attributeProvider)
    }
}
