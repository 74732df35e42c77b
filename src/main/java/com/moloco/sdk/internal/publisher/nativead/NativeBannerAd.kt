/*
 * Exposes a NativeBannerView through the public NativeBanner container. The inner view is built
 * during construction, added as a full-size child, and receives every load, listener and state
 * call. The ORTB requirements come from consentManager once, at construction. destroy tears down
 * the inner view and then detaches it.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.app.Activity
import com.moloco.sdk.internal.publisher.NativeBannerView
import com.moloco.sdk.internal.services.AnalyticsTracker
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.publisher.NativeBanner
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.DeviceInfoProvider
import app.ads.render2.ContentBlock
import state.ViewShownState

public class NativeBannerAd public constructor(
    activity: Activity,
    connectivityService: AnalyticsTracker,
    deviceService: DeviceInfoProvider,
    adUnitId: String,
    isAdMuted: Boolean,
    consentManager: ConsentManager,
) : NativeBanner(activity) {
    private val nativeBanner = NativeBannerView(
        activity,
        connectivityService,
        deviceService,
        adUnitId,
        isAdMuted,
        ContentBlock(consentManager, 4),
        NativeBannerShowListenerFactory.CREATE_NATIVE_BANNER_SHOW_LISTENER,
    ).apply {
        // Adds the inner view as a child at construction; -1 is MATCH_PARENT in both dimensions.
        this@NativeBannerAd.addView(this, -1, -1)
    }

    /**
     * Read once here, so the getter below keeps returning the value seen at construction.
     */
    private val initialNativeAdOrtbRequestRequirements = consentManager.requirements

    /**
     * The inner view stores the listener: reads use its property, and writes go through
     * setAdShowListener.
     */
    public override var adShowListener: BannerAdShowListener?
        get() = nativeBanner.adShowListener
        set(value) {
            nativeBanner.setAdShowListener(value)
        }

    public override fun getNativeAdOrtbRequestRequirements(): NativeAdOrtbRequestRequirements.Requirements =
        initialNativeAdOrtbRequestRequirements

    public override val isLoaded: Boolean
        get() = nativeBanner.isLoaded

    public override val isViewShown: ViewShownState
        get() = nativeBanner.isViewShown

    public override fun load(bidResponseJson: String, listener: AdLoad.Listener?) {
        nativeBanner.load(bidResponseJson, listener)
    }

    public override fun destroy() {
        // Destroyed while still attached, then removed from this container.
        nativeBanner.destroy()
        removeView(nativeBanner)
    }
}
