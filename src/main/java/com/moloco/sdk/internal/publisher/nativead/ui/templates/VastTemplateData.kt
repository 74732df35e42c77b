/*
 * Pairs a VAST ad view model with an optional click handler; it takes VastAdViewModelImpl but
 * exposes only the VastAdViewModel interface.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdViewModelImpl

class VastTemplateData(
    vastAdViewModel: VastAdViewModelImpl,
    onClick: (() -> Unit)?
) {
    val vastAdViewModel: VastAdViewModel = vastAdViewModel

    val onClick: (() -> Unit)? = onClick
}
