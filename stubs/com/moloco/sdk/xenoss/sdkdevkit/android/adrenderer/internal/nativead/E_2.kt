// Stand-in for the Moloco ad renderer's native ad assets: its four lists of tracking URLs.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead

class E_2(
    @JvmField val a: List<String>,
    @JvmField val b: List<String>,
    @JvmField val c: List<String>,
    @JvmField val d: List<String>,
)
