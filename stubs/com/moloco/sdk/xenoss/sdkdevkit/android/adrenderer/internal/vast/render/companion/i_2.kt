// Stand-in for the Moloco VAST renderer's companion ad: its size [i] in dp and the events it
// reports ([a]).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2
import kotlinx.coroutines.flow.MutableSharedFlow

open class i_2 {
    @JvmField
    var i: g_2? = null

    val events = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    fun a(event: Any) {
        events.tryEmit(event)
    }
}
