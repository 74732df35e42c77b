// Stand-in for the Moloco ad renderer's error codes (the banner load timeouts, per creative type, and
// the native ad's VAST asset load error).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors

enum class a_2 {
    STATIC_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR,
    MRAID_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR,
    VAST_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR,
    NATIVE_AD_MEDIUM_VIEW_VAST_ASSET_LOAD_ERROR,
}
