/*
 * Holds one shared function that wraps a VastAdShowListener in a NativeBannerShowListener;
 * NativeBannerAd passes it to NativeBannerView.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener

internal object NativeBannerShowListenerFactory {
    val CREATE_NATIVE_BANNER_SHOW_LISTENER: (VastAdShowListener) -> NativeAdShowListener =
        { adShowListener -> NativeBannerShowListener(adShowListener) }
}
