/*
 * Renders the compact native ad template. The instance is a composable lambda that takes an o_2
 * container scope, the composer and change flags. On each call it bundles the stored title, body,
 * icon, media and CTA slots and both click callbacks into an R1_2, which CompactTemplate draws
 * inside that scope.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import N.o_2
import androidx.appcompat.widget.R1_2
import androidx.compose.runtime.Composer
import callbacks.EventCallback
import com.moloco.sdk.internal.publisher.nativead.ui.templates.CompactTemplateKt
import com.moloco.sdk.internal.publisher.nativead.ui.templates.CtaData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.ImageData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TemplateSlot
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TextData
import kotlin.jvm.internal.Lambda

class NativeAdLayout(
    @JvmField val titleSlot: TextData,
    @JvmField val bodySlot: TextData,
    @JvmField val iconSlot: ImageData,
    @JvmField val mediaSlot: TemplateSlot,
    @JvmField val ctaSlot: CtaData,
    @JvmField val onClick: () -> Unit,
    onPrivacyClick: EventCallback,
) : Lambda<Unit>(3), (o_2, Composer, Int) -> Unit {
    /**
     * Kept as a plain () -> Unit, so the EventCallback passed in is held only in its callable
     * form.
     */
    @JvmField
    val onPrivacyClick: () -> Unit = onPrivacyClick

    override fun invoke(
        it: o_2,
        composer: Composer,
        int: Int,
    ) {
        var int = int
        // When the caller left the scope's flag bits (mask 14) at zero, the composer is asked
        // whether the scope changed, and the bits become 4 for changed or 2 for unchanged.
        if ((int and 14) == 0) {
            int = int or
                (if (composer.changed(it)) 4 else 2)
        }
        // A skip needs the unchanged mark plus bit 16 from the caller and no forced bit. Incoming
        // 16 with an unchanged scope gives 18, and 18 and 91 is 18, so the previous output is
        // kept. A changed scope gives 20, and 20 and 91 is 16, so the template is drawn again.
        if ((int and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The R1_2 is built anew on every pass that is not skipped, and only the scope's flag
            // bits travel on to CompactTemplate.
            CompactTemplateKt.CompactTemplate(
                it,
                R1_2(
                    titleSlot,
                    bodySlot,
                    iconSlot,
                    mediaSlot,
                    ctaSlot,
                    onClick,
                    onPrivacyClick
                ),
                composer,
                int and 14,
                0
            )
        }
    }
}
