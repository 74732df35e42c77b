/*
 * Turns the DTB SDK callback into a coroutine result by resuming the held continuation with
 * FailResult or SuccessResult.
 */
package dtb.ads

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DtbLoadCallback(
    val continuation: Continuation<AdResult>
) : DTBAdCallback {

    /**
     * A continuation may be resumed only once, so the SDK must call only one of these methods per
     * request.
     */
    override fun onFailure(adError: AdError) {
        continuation.resume(FailResult(adError))
    }

    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
        continuation.resume(SuccessResult(adResponse = dtbAdResponse))
    }
}
