// Stand-in for the Moloco ad renderer's full-screen ad: the listener its show errors go to.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

class A0_2 {
    var adShowListener: ShowListener? = null

    fun interface ShowListener {
        fun a(error: String)
    }
}
