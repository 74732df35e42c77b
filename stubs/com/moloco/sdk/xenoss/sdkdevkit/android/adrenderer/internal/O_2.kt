// Stand-in for the Moloco ad renderer's full-screen ad: whether its ad is shown ([e]) and whether
// its player plays ([l]), in its [scope].
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class O_2(@JvmField val scope: CoroutineScope) {
    @JvmField
    val shown = MutableStateFlow(false)

    @JvmField
    val l = Player()

    class Player {
        @JvmField
        val g = MutableStateFlow(false)
    }

    companion object {
        @JvmStatic
        fun e(renderer: O_2): MutableStateFlow<Boolean> = renderer.shown
    }
}
