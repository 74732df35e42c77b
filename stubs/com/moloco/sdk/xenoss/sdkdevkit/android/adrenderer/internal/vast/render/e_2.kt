// Stand-in for the Moloco VAST renderer's playback state; [a] is the state before anything plays.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

class e_2 private constructor(private val name: String) {
    override fun toString(): String = name

    companion object {
        @JvmField
        val a = e_2("idle")
    }
}
