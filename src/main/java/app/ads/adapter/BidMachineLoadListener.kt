/*
 * Receives the outcome of one BidMachine banner load and resumes the waiting continuation with a
 * success or failure built by the owning BidMachineLoader. On success it builds AdData2 and
 * BannerRequest2, wraps the view in a BannerWrapper and clears the shared pending flag, which
 * hands the view over to the wrapper. On failure it destroys the view itself while that flag is
 * still set. Both paths resume only when the continuation is still active.
 */
package app.ads.adapter

import app.ads.AdUnitRequest
import app.ads.impression.AdData2
import app.banner.tracking.BannerRequest2
import app.placement.Placement2
import com.lorrafen.ads.AdNetwork
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerView
import io.bidmachine.banner.SimpleBannerListener
import io.bidmachine.utils.BMError
import java.util.concurrent.atomic.AtomicBoolean
import app.executor.AnalyticsPartnerSets
import app.money.MoneyUtils
import kotlin.coroutines.resume

class BidMachineLoadListener(
    private val price: Double,
    private val owner: BidMachineLoader,
    private val adInfo: AdUnitRequest,
    private val requestTime: Long,
    private val placementId: String,
    private val bannerContainer: Placement2,
    private val bannerView: BannerView,
    private val bannerRequest: BannerRequest,
    private val pending: AtomicBoolean,
    private val continuation: hg.k_2<Any?>
) : SimpleBannerListener() {

    override fun onAdLoadFailed(ad: BannerView, error: BMError) {
        with(owner) {
            if (pending.get()) {
                bannerView.run {
                    setListener(null)
                    destroy()
                    AnalyticsPartnerSets.detachView(this, true)
                }
            }

            val fail = createFail(placementId, error.message)
            with(continuation) {
                if (isActive) resume(fail)
            }
        }
    }

    override fun onAdLoaded(ad: BannerView) {
        // Uses the auction price, converted from minor units, when BidMachine reports an auction
        // result; otherwise it falls back to the price floor the loader requested.
        val fixedPrice = ad.auctionResult?.let { MoneyUtils.fromMinorUnits(it.price) } ?: price

        with(owner) {

            val adData = AdData2(
                adFormat = adFormat,
                impressionId = adInfo.impressionId,
                cpm = fixedPrice,
                requestTime = requestTime,
                loadTime = System.currentTimeMillis(),
                adNetwork = AdNetwork.BIDMACHINE_DALVAVEL,
                placementId = placementId,
                marketingName = ad.auctionResult?.creativeId
            )
            val bannerRequest = BannerRequest2(
                adData,
                bannerContainer,
                adInfo.label,
                screenState
            )
            // The this@ qualifier is needed because the local BannerRequest2 named bannerRequest
            // shadows the BidMachine request field.
            val bannerWrapper = BannerWrapper(
                bmBannerView = bannerView,
                adData = adData,
                adInfo = bannerRequest,
                bannerRequest = this@BidMachineLoadListener.bannerRequest
            )
            // Cleared before resuming so the loader's teardown block no longer destroys a view the
            // wrapper now owns.
            pending.set(false)

            val success = createSuccess(placementId, fixedPrice, bannerWrapper)
            with(continuation) {
                if (isActive) resume(success)
            }
        }
    }
}
