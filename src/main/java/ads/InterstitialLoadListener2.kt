/*
 * Turns the outcome of one MAX interstitial load into a result for the
 * MaxMediatorInterstitialLoader that started it. Both callbacks build their result inside
 * with(owner), so they read the owner's clock, configs, trackers and price ceiling directly. Each
 * result is then passed to owner.completeWith. A successful load closes the provider attempt with
 * the network and revenue, and wraps the ad in a NetworkInterstitial. A failed load closes the
 * attempt with the error message, detaches and destroys the ad, and stores the error on the owner.
 */
package ads

import app.ads.AdFormat
import app.ads.impression.ImpressionId
import app.floor.CustomFloorData
import app.helpers.AdUtils
import app.interstitial3.InterstitialEventTracker
import app.mediator.InterstitialFailure
import app.mediator.InterstitialSuccess
import app.ads.analytics.RevenueUtil
import ad.mediation.MaxWaterfallMapper
import com.amazon.aps.ads.util.adview.h_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import interstitial.NetworkInterstitial
import log.MaxLog
import java.util.logging.Level

internal class InterstitialLoadListener2(
    private val request: ImpressionId,
    private val startTime: Long,
    private val owner: MaxMediatorInterstitialLoader,
    private val bid: CustomFloorData,
    private val ad: MaxInterstitialAd
) : AdUtils(), MaxAdListener {

    override fun onAdLoaded(ad: MaxAd) {
        with(owner) {
            val currentTime = calendar.currentTimeMillis()
            // The ad unit id is passed to h_2.h as the bid key only when bidding is enabled;
            // otherwise null is passed.
            val bidKey =
                if (biddingConfig.isEnabled) adConfig.adUnitId
                else null

            val config = h_2.h(
                ad,
                AdFormat.INTERSTITIAL,
                request,
                startTime,
                currentTime,
                bid,
                bidKey
            )
            val tracker = (InterstitialEventTracker(config, false, loggerDi))

            // The mediator attempt is closed with the result's network and its revenue scaled by
            // RevenueUtil before the success result is built and delivered.
            controllerAttemptTracker.finishProvider(adType, config.network, RevenueUtil.toScaledRevenue(config), null)

            InterstitialSuccess(
                ad = NetworkInterstitial(
                    adResult = config,
                    dataTracker = tracker,
                    interstitial = this@InterstitialLoadListener2.ad,
                    callback = priceCeiling.takeIf { !biddingConfig.isEnabled }
                ),
                network = MaxWaterfallMapper.toWaterfall(ad.waterfall, request, AdFormat.INTERSTITIAL),
                revenue = ad.revenue
            )
        }.also(owner::completeWith)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        with(owner) {
            if (MaxLog.isEnabled) MaxLog.logger.log(Level.INFO, "MaxMediatorLoader MainLoaderError $error")
            controllerAttemptTracker.finishProvider(adType, issue = error.message)
            // Once the load has failed, no result refers to this ad, so it is detached from this
            // listener and destroyed here.
            ad.setListener(null)
            ad.destroy()
            // The error is stored on the owner before completeWith runs, so it is already set when
            // the failure is delivered.
            lastError = error
            InterstitialFailure(
                reason = error.message,
                waterfall = MaxWaterfallMapper.toWaterfall(error.waterfall, request, AdFormat.INTERSTITIAL)
            )
        }.also(owner::completeWith)
    }
}
