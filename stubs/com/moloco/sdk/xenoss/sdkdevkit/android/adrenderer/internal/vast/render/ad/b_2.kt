// Stand-in for the Moloco VAST renderer's plain ad events, one instance each.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

class b_2 private constructor(private val name: String) : d_2() {
    override fun toString(): String = name

    companion object {
        @JvmField val a = b_2("Skip")
        @JvmField val b = b_2("Completed")
        @JvmField val c = b_2("Unmute")
        @JvmField val d = b_2("Closed")
        @JvmField val e = b_2("Impression")
        @JvmField val f = b_2("ClickThrough")
        @JvmField val g = b_2("Progress")
        @JvmField val h = b_2("Mute")
    }
}
