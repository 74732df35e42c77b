/*
 * Turns the callbacks of one MAX interstitial load into the result of a suspended coroutine. On
 * load it builds impression data, reports the network and scaled revenue to the owner's attempt
 * tracker, and resumes the continuation with an InterstitialSuccess that wraps the ad, its tracker
 * and the mapped waterfall. On failure it stores the MaxError on the owner, clears the ad's
 * listener and destroys the ad, then resumes with an InterstitialFailure that carries the error
 * message and the failed waterfall.
 */
package ads

import app.ads.AdFormat
import app.ads.analytics.RevenueUtil
import app.ads.impression.ImpressionId
import app.floor.CustomFloorData
import app.helpers.AdUtils
import app.interstitial3.InterstitialEventTracker
import app.mediator.InterstitialFailure
import app.mediator.InterstitialMediatorResult as InterstitialResult
import app.mediator.InterstitialSuccess
import ad.mediation.MaxWaterfallMapper
import com.amazon.aps.ads.util.adview.h_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import interstitial.NetworkInterstitial
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class InterstitialLoadListener(
    val adUnit: ImpressionId,
    val loadTime: Long,
    val owner: MaxBiddingInterstitialLoader,
    val extra: CustomFloorData,
    val continuation: CancellableContinuation<InterstitialResult>,
    val ad: MaxInterstitialAd
) : AdUtils(), MaxAdListener {

    override fun onAdLoaded(ad: MaxAd) {
        // The bidding ad unit id is passed only when bidding is enabled in the owner's config, and
        // null otherwise; the end time is taken at callback time.
        val data = h_2.h(ad, AdFormat.INTERSTITIAL, adUnit, loadTime, System.currentTimeMillis(), extra,
            owner.biddingConfig.takeIf { it.isEnabled }?.biddingAdUnitId)

        val tracker = InterstitialEventTracker(data, false, owner.loggerDi)
        val revenue = RevenueUtil.toScaledRevenue(data)
        // The last argument is the same CustomFloorData used for the request, so the tracker
        // records the floor that produced this fill.
        owner.controllerAttemptTracker.finishProvider(owner.adType, data.network, revenue, null, extra)

        val result = InterstitialSuccess(
            NetworkInterstitial(data, tracker, this.ad),
            MaxWaterfallMapper.toWaterfall(ad.waterfall, this.adUnit, AdFormat.INTERSTITIAL),
            ad.revenue
        )

        continuation.resume(result)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // maxLoadContinuation copies lastError2 into lastError when the floor chain ends, so this
        // error becomes the reported one if no later floor succeeds.
        owner.lastError2 = error

        val ad = this.ad
        // The listener is cleared before destroy so that this instance, whose continuation is
        // resumed just below, gets no more callbacks from the discarded ad.
        ad.setListener(null)
        ad.destroy()

        val type = AdFormat.INTERSTITIAL
        val mapped = MaxWaterfallMapper.toWaterfall(
            error.waterfall,
            this.adUnit,
            type
        )
        val failure = InterstitialFailure(error.message, mapped)
        continuation.resume(failure)
    }
}
