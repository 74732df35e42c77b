// Stand-in for the Moloco ad renderer's ad load errors (the banner load timeouts, per creative type).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors

enum class a_2 {
    STATIC_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR,
    MRAID_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR,
    VAST_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR,
}
