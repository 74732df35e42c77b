// Stand-in for the Moloco SDK's ad-renderer show listeners (of a VAST ad and of a native ad); only
// their types are used.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

interface VastAdShowListener

interface NativeAdShowListener
