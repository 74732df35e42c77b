/*
 * Suspends until the network has finished initializing, then sends one DTB request for a single
 * size. The request is tagged with the CCPA string under us_privacy, and the call returns the
 * AdResult that DtbLoadCallback delivers.
 */
package dtb.ads

import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import consent3.AdsManager as ConsentApiImpl
import consent3.ConsentState
import kotlin.coroutines.suspendCoroutine

internal suspend fun DtbNetworkInitializer.loadAd(
    size: DTBAdSize
): AdResult {
    initResult.awaitInit()

    val flag = DtbNetworkInitializer.DEFAULT_FLAG
    val ccpaString =
        ConsentState.of((configService as ConsentApiImpl).consentModule).ccpaString
    // When no CCPA string exists, the target is still sent, with an empty value.
    val privacyString = ccpaString ?: ""
    val usPrivacy = "us_privacy"
    val sizes = arrayOf(size)

    return suspendCoroutine { continuation ->
        val adRequest = DTBAdRequest()
        adRequest.putCustomTarget(usPrivacy, privacyString)
        adRequest.setSizes(*sizes)
        adRequest.loadAd(DtbLoadCallback(continuation))
    }
}
