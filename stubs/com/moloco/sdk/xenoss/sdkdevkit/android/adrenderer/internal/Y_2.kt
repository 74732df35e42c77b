// Stand-in for the Moloco ad renderer's end-card (DEC) data: the close-logo URI [a] and the rest of
// the card's fields, carried unchanged.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

data class Y_2(
    @JvmField val a: String?,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: Any?,
    @JvmField val g: Any?,
)
