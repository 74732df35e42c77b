/*
 * Turns VAST ad events into callbacks for a native media view. An error event reports a fixed
 * asset load error code, together with the stored errorCode, through onError, and the ready states
 * become onResult calls. As a suspend function, it must be invoked from a coroutine or another
 * suspend function.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.ErrorCode
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdError
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdReady

/**
 * Reports a VAST asset load error, or forwards the two ready states to [onResult] as false or true.
 */
class VastRenderErrorHandler(
    @JvmField val onError: (ErrorCode, Int) -> Unit,
    @JvmField val errorCode: Int,
    @JvmField val onResult: (Boolean) -> Unit,
) : suspend (VastAdEvent) -> Unit {
    override suspend fun invoke(event: VastAdEvent) {
        // Events that are neither a VastAdError nor one of the two VastAdReady values fall through
        // to the empty branch and are ignored.
        when (val vastAdEvent = event) {
            is VastAdError -> {
                // Every error event is reported the same way; its details are not inspected, and
                // onResult is not called.
                onError(ErrorCode.NATIVE_AD_MEDIUM_VIEW_VAST_ASSET_LOAD_ERROR, errorCode)
            }

            VastAdReady.OFF -> {
                onResult(false)
            }

            VastAdReady.ON -> {
                onResult(true)
            }

            else -> {}
        }
    }
}
