package app.tabs

import app.ads.adapter.BannerWrapper
import app.ads.impression.AdData
import app.banner.tracking.BannerRequest2
import app.placement.BannerContainer
import app.placement.Placement2
import bidding.BidResult
import com.lorrafen.ads.AdNetwork
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import dalvavel.AdUnitRequest

internal class InMobiBannerLoadListener(
    /**
     * InMobi banner adapter.
     */
    private val adapter: InMobiBannerDalvaVelAdapter,
    /**
     * The post bid params.
     */
    private val bidParams: AdUnitRequest,
    /**
     * The placement id.
     */
    private val placementId: Long,
    /**
     * The price floor.
     */
    private val priceFloor: Double,
    /**
     * The start time.
     */
    private val startTime: Long,
    /**
     * Mediation registration.
     */
    private val registration: Placement2,
    /**
     * Indicate whether the ad is still waiting to be loaded.
     */
    private val loaded: AtomicBoolean,
    /**
     * The banner used for the current ad.
     */
    private val banner: InMobiBanner,
    /**
     * The container for the current ad.
     */
    private val adContext: BannerContainer,
    /**
     * The continuation to notify the result to.
     */
    private val continuation: CancellableContinuation<BidResult>
) : BannerAdEventListener() {

    /**
     * Builds the loaded ad's data and resumes the bid with a success result.
     */
    override fun onAdLoadSucceeded(
        inMobiBanner: InMobiBanner,
        adMetaInfo: AdMetaInfo
    ) {
        val data = AdData(
            adFormat = adapter.adFormat,
            impressionId = bidParams.impressionId,
            priceFloor = priceFloor,
            loadStartTs = startTime,
            loadFinishTs = System.currentTimeMillis(),
            adNetwork = AdNetwork.INMOBI_DALVAVEL,
            placementId = placementId.toString(),
            creativeId = adMetaInfo.creativeID
        )
        val bannerRequest: BannerRequest2 = BannerRequest2(
            data,
            registration,
            bidParams.position,
            adapter.eventTracker
        )
        // Clearing the flag marks the banner as loaded, so the cancellation handler no longer
        // destroys it once the wrapper holds it.
        loaded.set(false)
        val wrapper: BannerWrapper = BannerWrapper(
            banner = banner,
            data = data,
            bannerRequest = bannerRequest,
            bannerContainer = adContext
        )
        // The bid price is the price floor itself and the bid id is the placement id.
        val result: BidResult = adapter.createSuccess(
            bidId = placementId.toString(),
            bidPrice = priceFloor,
            bannerWrapper = wrapper
        )
        // A callback that arrives after cancellation or an earlier result is dropped, so the
        // continuation is never resumed twice.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(result))
        }
        // A banner whose bid was cancelled never reaches the caller, so it is destroyed here.
        if (continuation.isCancelled) {
            banner.destroy()
        }
    }

    override fun onAdLoadFailed(
        inMobiBanner: InMobiBanner,
        inMobiAdRequestStatus: InMobiAdRequestStatus
    ) {
        // The banner is destroyed only while the request is still pending; a banner already handed
        // to a wrapper is left alone.
        if (loaded.get()) {
            banner.destroy()
        }
        val result: BidResult = adapter.createFail(
            id = placementId.toString(),
            error = inMobiAdRequestStatus.message
        )
        // A failure still resumes with Result.success carrying a fail BidResult, so the caller
        // never gets an exception here.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(result))
        }
    }
}
