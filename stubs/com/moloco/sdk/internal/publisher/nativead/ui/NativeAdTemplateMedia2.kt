// Stand-in for the Moloco SDK's native template media composables: the content of one rating star,
// which in the stand-in SDK (it renders no native ad) draws nothing.
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.runtime.Composer

object NativeAdTemplateMedia2 {
    @JvmField val ratingStarLambda: (Composer, Int) -> Unit = { _, _ -> }
}
