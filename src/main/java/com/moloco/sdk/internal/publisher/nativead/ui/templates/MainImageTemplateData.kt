/*
 * Extends R1_2 with a media property whose type depends on the constructor used. The first
 * constructor stores a nullable VastTemplateData and the second stores an ImageData for a main
 * image. Both constructors forward the remaining arguments to R1_2 in the same order.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.appcompat.widget.R1_2
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TemplateSlot as RatingData

class MainImageTemplateData : R1_2 {
    // Either a VastTemplateData or an ImageData, depending on the constructor used
    val media: Any?

    constructor(
        vast: VastTemplateData?,
        title: TextData,
        subtitle: TextData?,
        icon: ImageData,
        rating: RatingData?,
        cta: CtaData,
        onClick: (() -> Unit)?,
        onIconClick: (() -> Unit)?,
    ) : super(title, subtitle, icon, rating, cta, onClick, onIconClick) {
        // media is null here when vast is null, while the ImageData constructor always stores a
        // non-null value.
        media = vast
    }

    constructor(
        mainImage: ImageData,
        title: TextData,
        subtitle: TextData?,
        icon: ImageData,
        rating: RatingData?,
        cta: CtaData,
        onClick: (() -> Unit)?,
        onIconClick: (() -> Unit)?,
    ) : super(title, subtitle, icon, rating, cta, onClick, onIconClick) {
        media = mainImage
    }
}
