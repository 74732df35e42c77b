// Stand-in for the Moloco VAST renderer's companion ad: its size [i] in dp, its creative [b], the
// clicks it tracked ([j]), the URLs it opened ([f]) and the events it reports ([a]).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2
import kotlinx.coroutines.flow.MutableSharedFlow

open class i_2 {
    @JvmField
    var i: g_2? = null

    /** The companion's creative: [Creative.d] is its click-through URL, if any. */
    @JvmField
    var b = Creative(null)

    /** The click positions tracked so far. */
    @JvmField
    val j = ClickTracker()

    /** The URLs the companion asked to open. */
    @JvmField
    val f = UrlOpener()

    class Creative(@JvmField val d: String?)

    class ClickTracker {
        val clicks = ArrayList<g_2>()

        fun a(position: g_2) {
            clicks.add(position)
        }
    }

    class UrlOpener {
        val opened = ArrayList<String>()

        fun a(url: String) {
            opened.add(url)
        }
    }

    val events = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    fun a(event: Any) {
        events.tryEmit(event)
    }
}
