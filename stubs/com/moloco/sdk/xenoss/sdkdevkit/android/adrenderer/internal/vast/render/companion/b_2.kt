// Stand-in for the Moloco VAST renderer's companion events; [a] is the click-through.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion

class b_2 private constructor(private val name: String) {
    override fun toString(): String = name

    companion object {
        @JvmField
        val a = b_2("ClickThrough")
    }
}
