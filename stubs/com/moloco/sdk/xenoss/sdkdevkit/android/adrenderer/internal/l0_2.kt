// Stand-in for the Moloco ad renderer's full-screen VAST ad: its close state [f], which [j] marks
// as closable.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import kotlinx.coroutines.flow.MutableStateFlow

class l0_2 {
    @JvmField
    val f = CloseState()

    class CloseState {
        val canClose = MutableStateFlow(false)

        fun j(closable: Boolean) {
            canClose.value = closable
        }
    }
}
