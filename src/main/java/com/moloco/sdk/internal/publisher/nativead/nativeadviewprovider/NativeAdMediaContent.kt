/*
 * Renders a native ad whose main media is a VAST ad. Each composition call feeds the stored VAST
 * view model, assets and slots into a MainImageTemplateData, which MediaTemplate.mediaTemplate
 * draws in the given o_2 scope. The single onEvent handler is shared by every content and slot
 * built from the assets and by the trailing EventCallback, so all template events reach the same
 * NativeEventHandler. The privacy callback reaches the template only when showPrivacy is true.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import N.o_2
import androidx.compose.runtime.Composer
import callbacks.EventCallback
import com.moloco.sdk.internal.publisher.NativeEventHandler
import com.moloco.sdk.internal.publisher.nativead.PrivacyClickHandler
import com.moloco.sdk.internal.publisher.nativead.ui.templates.CtaData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.ImageData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.MainImageTemplateData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TextData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.VastTemplateData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdMediaAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdViewModelImpl
import kotlin.jvm.internal.Lambda
import mediatemplate.MediaTemplate

class NativeAdMediaContent(
    vastAd: VastAdViewModelImpl,
    @JvmField val adAssets: NativeAdAssets,
    onEvent: NativeEventHandler,
    @JvmField val bodySlot: TextData,
    @JvmField val mediaAssets: NativeAdMediaAssets,
    @JvmField val iconSlot: ImageData,
    @JvmField val layoutStyle: CtaData,
    @JvmField val showPrivacy: Boolean,
    onPrivacyClick: PrivacyClickHandler,
) : Lambda<Unit>(3), (o_2, Composer, Int) -> Unit {
    /**
     * Held through the VastAdViewModel interface, so the template gets only this view and not the
     * VastAdViewModelImpl type.
     */
    @JvmField
    val vastAd: VastAdViewModel = vastAd

    /**
     * The NativeEventHandler is kept as an (Any) -> Unit so it can be handed to each MediaTemplate
     * factory below and to the EventCallback.
     */
    @JvmField
    val onEvent: (Any) -> Unit = onEvent

    @JvmField
    val onPrivacyClick: () -> Unit = onPrivacyClick

    override fun invoke(
        it: o_2,
        composer: Composer,
        int: Int,
    ) {
        var int = int
        // A zero in the scope's flag bits (mask 14) is replaced by 4 if the composer sees a
        // changed scope, else by 2.
        if ((int and 14) == 0) {
            int = int or
                (if (composer.changed(it)) 4 else 2)
        }
        // With incoming flags 16 and an unchanged scope, int is 18, and 18 and 91 equals 18. A
        // skipping composer then jumps to the group end and nothing below runs.
        if ((int and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            MediaTemplate.mediaTemplate(
                it,
                MainImageTemplateData(
                    VastTemplateData(
                        vastAd,
                        MediaTemplate.createAssetContent(
                            adAssets,
                            onEvent
                        )
                    ),
                    bodySlot,
                    MediaTemplate.createTextSlot(
                        mediaAssets,
                        onEvent
                    ),
                    iconSlot,
                    MediaTemplate.createTemplateSlot(
                        mediaAssets,
                        onEvent
                    ),
                    layoutStyle,
                    if (showPrivacy) onPrivacyClick else null,
                    EventCallback(
                        1,
                        onEvent
                    )
                ),
                composer,
                int and 14,
                0
            )
        }
    }
}
