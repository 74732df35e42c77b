/*
 * Receives the loaded AdMob native ad and wraps it in impression data, a BannerRequest2 and a
 * NativeBannerAd. It then resumes placeBid with a successful bid. The ad is destroyed whenever it
 * cannot be handed over: up front if the coroutine is no longer active, at the end if it stopped
 * being active in the meantime, and on cancellation during the resume.
 */
package app.admob.nativebanner

import app.adloader.AdUnitRequest
import app.ads.config2.AdMobConfig
import app.ads.impression.AdData2
import app.banner.tracking.BannerRequest2
import app.placement.BannerContainer
import app.placement.Placement2
import adnetwork.init.AdNetworkWrapper
import ads.listener.AdEventForwarder
import bidding.BidResult
import com.google.android.gms.ads.nativead.NativeAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class NativeAdLoadedListener(
    private val continuation: CancellableContinuation<BidResult>,
    private val adapter: AdMobNativeBannerAdapter,
    private val request: AdUnitRequest,
    private val priceFloor: Double,
    private val startTimeMillis: Long,
    private val adUnitId: String,
    private val position: Placement2,
    private val isLoading: AtomicBoolean,
    private val bannerContainer: BannerContainer,
    private val adListenerProxy: AdEventForwarder
) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        if (!continuation.isActive) {
            nativeAd.destroy()
            return
        }

        val impression = AdData2(
            adapter.sdkContext,
            request.impressionId,
            priceFloor,
            startTimeMillis,
            System.currentTimeMillis(),
            adapter.adNetwork,
            adUnitId,
            nativeAd.responseInfo?.responseId
        )

        val bannerRequest = BannerRequest2(
            impression,
            position,
            request.label,
            adapter.dependencies
        )

        // Cleared before NativeBannerAd is created, so a later failure callback no longer detaches
        // the proxy the banner is about to claim.
        isLoading.set(false)

        val wrapper = adapter.bidProvider.platform as AdNetworkWrapper
        // Both casts throw if the platform is not an AdNetworkWrapper or its config is not an
        // AdMobConfig.
        val config = wrapper.getConfig3() as AdMobConfig

        val native = config.dalvaVelNativeBannerConfig

        val bannerAd = NativeBannerAd(
            native.template,
            impression,
            bannerRequest,
            bannerContainer,
            nativeAd,
            adListenerProxy,
            native.isSmart
        )

        val result = adapter.createSuccess(adUnitId, priceFloor, bannerAd)

        if (continuation.isActive) {
            // The lambda destroys the ad if the coroutine is cancelled while this resume is being
            // delivered.
            continuation.resume(result) { _ -> nativeAd.destroy() }
        } else {
            nativeAd.destroy()
        }
    }
}
