/*
 * Loads one BidMachine banner for a bid and suspends until BidMachineLoadListener resumes with a
 * success or failure. It requires a registered container with a banner position. It adds a new
 * BannerView to that container before loading, and sends the bid price as a floor in minor units.
 * An AtomicBoolean shared with the listener decides who destroys the view: the listener or the
 * teardown block while it is true, and the BannerWrapper once a load succeeds.
 */
package app.ads.adapter

import Mf.j_2
import app.ads.AdLoader2
import app.ads.AdUnitRequest
import app.ads.LoaderParams
import app.executor.AnalyticsPartnerSets
import app.money.MoneyUtils
import com.moloco.sdk.internal.publisher.nativead.i_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import io.bidmachine.PriceFloorParams
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerSize
import io.bidmachine.banner.BannerView
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.Continuation
import dalvavel.DalvaVelLog

class BidMachineLoader(params: LoaderParams) :
    AdLoader2(params.provider, params.settings()) {

    val screenState = params.screenState()

    override fun loadBanner(
        bidInfo: j_2<Double, String>?,
        params: Any?,
        requestTime: Long,
        f_: Continuation<Any?>
    ): Any? {

        // A params value that is not an AdUnitRequest throws ClassCastException here.
        val adInfo = params as AdUnitRequest
        val priceFloor = bidInfo?.b ?: 0.0
        val placementId = bidInfo?.c ?: ""

        val log = DalvaVelLog.instance
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[BidMachineBanner] process request with priceFloor $priceFloor")
        }

        // Without a container or its bannerPosition the request fails at once, before any view is
        // created.
        val bannerContainer = container
        val placement = bannerContainer?.bannerPosition
        if (bannerContainer == null || placement == null) {
            return createFail(
                placementId,
                "Not registered."
            )
        }

        return hg.k_2<Any?>(1, i_2.t0(f_)).run {
            q()

            val context = bannerContainer.getContext()
            // Uses 728x90 when the check on the context holds, and 320x50 otherwise.
            val bannerSize = if (q_2.N0(context)) {
                BannerSize.Size_728x90
            } else {
                BannerSize.Size_320x50
            }
            val bannerView = BannerView(context)
            // Added now, so a successful BidMachine banner only needs to be made visible in
            // BannerWrapper.show().
            bannerContainer.addView(bannerView)

            val bannerRequest: BannerRequest = BannerRequest.Builder()
                .setSize(bannerSize)
                .setPriceFloorParams(
                    PriceFloorParams()
                        .addPriceFloor(MoneyUtils.toMinorUnits(priceFloor))
                )
                .build()

            val pending = AtomicBoolean(true)
            val listener = BidMachineLoadListener(
                priceFloor,
                this@BidMachineLoader,
                adInfo,
                requestTime,
                placementId,
                placement,
                bannerView,
                bannerRequest,
                pending,
                this
            )
            // Set before load() so no load callback can arrive without a listener.
            bannerView.setListener(listener)

            x {
                if (pending.get()) {
                    bannerView.setListener(null)
                    bannerView.destroy()
                    AnalyticsPartnerSets.detachView(bannerView, true)
                }
            }

            bannerView.load(bannerRequest)

            p()
        }

    }
}
