// Stand-in for the Moloco SDK's builders of its native-ad request requirements: each builds one
// asset (NativeAdRequirements' builders), and ortb the whole request's requirements from them.
package com.moloco.sdk.internal

import com.moloco.sdk.internal.publisher.nativead.NativeAdRequirements as R
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements.Requirements

object RequirementsSource {
    @JvmField val title = { R.buildTitleAsset() }
    @JvmField val body = { R.buildBodyAsset() }
    @JvmField val image = { R.buildImageAsset() }
    @JvmField val cta = { R.buildCtaAsset() }
    @JvmField val ortb = {
        Requirements(listOf(R.titleAsset, R.bodyAsset, R.imageAsset, R.ctaAsset).map { it.value as Requirements.Asset } +
            R.buildSponsoredAsset())
    }
}
