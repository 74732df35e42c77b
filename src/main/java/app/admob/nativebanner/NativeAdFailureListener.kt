/*
 * Turns an AdMob load failure into a failed bid and resumes the suspended placeBid coroutine with
 * it.
 */
package app.admob.nativebanner

import ads.listener.AdEventForwarder
import bidding.BidResult
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class NativeAdFailureListener(
    private val adapter: AdMobNativeBannerAdapter,
    private val isLoading: AtomicBoolean,
    private val proxy: AdEventForwarder,
    private val adUnitId: String,
    private val continuation: CancellableContinuation<BidResult>
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        // The proxy points here only while loading; once an ad has loaded, a NativeBannerAd owns
        // the proxy and must keep it.
        if (isLoading.get()) {
            proxy.onAdEvent = null
        }

        val adErrorMessage = error.toString()

        val fail = adapter.createFail(
            adUnitId,
            adErrorMessage
        )

        // Skips the resume when the coroutine was cancelled or has already resumed.
        if (continuation.isActive) {
            continuation.resume(fail)
        }
    }
}
